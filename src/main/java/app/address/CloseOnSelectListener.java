/*
 * Closes the LocationSelection screen when any address row is tapped, whatever address or position
 * is passed in.
 */
package app.address;

import app.order.AddressModel;

import com.galrilin.batseexpress.location.LocationSelection;

public final class CloseOnSelectListener implements AddressAdapter.OnAddressClickListener {
    public final LocationSelection selection;

    @Override
    public void onItemClick(AddressModel address, int position) {
        this.selection.finish();
    }

    public CloseOnSelectListener(LocationSelection selection) {
        this.selection = selection;
    }
}
