/*
 * A no-op offer click listener, for callers that must supply a listener but ignore taps.
 */
package app.listener;

import app.offer.OfferAdapter;

public final class EmptyIntListener implements OfferAdapter.OnOfferClickListener {
    @Override
    public void onItemClick(int position) {

    }
}
