/*
 * Toggles one add-on on tap: a selectedItem of 0 becomes 1, and anything else, including 1 or
 * null, becomes 0. It then redraws the adapter's rows and tells the adapter's listener.
 */
package app.customization;

import android.view.View;

import app.helpers.AppUtils;
import app.order.OutletItems;

import kotlin.jvm.internal.Ref;

/**
 * it is used to handle view click of addon item
 */
public final class AddOnClickHandler implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // Refreshes the shared box from the add-on itself, so the decision uses the current value
        // and not the one seen at bind time.
        state.element = this.addOn.selectedItem;
        AppUtils.helper.logLongString("val of selected item " + this.addOn.selectedItem);

        if (state.element != null && state.element.intValue() == 0) {
            this.addOn.selectedItem = 1;
        } else {
            this.addOn.selectedItem = 0;
        }
        // Every row is redrawn before the listener runs, and the listener receives the add-on
        // already holding its new selectedItem.
        this.adapter.notifyDataSetChanged();
        this.adapter.clickListener.onAddOnClick(this.addOn, position);
    }

    public final AddOnAdapter adapter;
    public final Ref.ObjectRef<Integer> state;
    public final OutletItems.Item.Customization addOn;
    public final int position;

    public AddOnClickHandler(AddOnAdapter addOnAdapter, Ref.ObjectRef<Integer> state, OutletItems.Item.Customization addOn, int position) {
        this.adapter = addOnAdapter;
        this.state = state;
        this.addOn = addOn;
        this.position = position;
    }
}
