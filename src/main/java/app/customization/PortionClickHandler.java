/*
 * Makes the tapped portion the selected one. It records the position on the adapter, tells the
 * listener, and then redraws every row so the previous radio button unchecks.
 */
package app.customization;

import android.view.View;

import app.order.OutletItems;

/**
 * It is used to handler view click of Portion item
 */
public final class PortionClickHandler  implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // Set first, so the redraw below checks this row. The listener is called before that
        // redraw happens.
        this.adapter.selectedPosition = this.position;
        this.adapter.listener.onPortionSelected(this.portion, this.position);
        this.adapter.notifyDataSetChanged();
    }


    public final PortionAdapter adapter;
    public final int position;
    public final OutletItems.Item.Portion portion;

    public PortionClickHandler(PortionAdapter portionAdapter, int position, OutletItems.Item.Portion portion) {
        this.adapter = portionAdapter;
        this.position = position;
        this.portion = portion;
    }
}
