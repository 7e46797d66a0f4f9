/*
 * Forwards every add-on tap to the ItemCustomization screen by having it recompute its confirm
 * total. The tapped add-on and its index are not used.
 */
package app.customization;

import com.galrilin.batseexpress.customization.ItemCustomization;

import app.order.OutletItems;

public final class AddOnSelectListener implements AddOnAdapter.AddOnClickListener {
    @Override
    public void onAddOnClick(OutletItems.Item.Customization addOn, int index) {
        this.customization.updateConfirmTotal();
    }

    public final ItemCustomization customization;

    public AddOnSelectListener(ItemCustomization customization) {
        this.customization = customization;
    }
}
