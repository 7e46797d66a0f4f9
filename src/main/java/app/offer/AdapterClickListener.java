/*
 * Forwards a tap on an offer card to the adapter's listener, always as position 1, whichever card
 * was tapped.
 */
package app.offer;

import android.view.View;

public final class AdapterClickListener implements View.OnClickListener {
    public final OfferAdapter adapter;

    @Override
    public final void onClick(View view) {
        this.adapter.listener.onItemClick(1);
    }

    public AdapterClickListener(OfferAdapter offerAdapter) {
        this.adapter = offerAdapter;
    }
}
