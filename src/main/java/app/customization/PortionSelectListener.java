/*
 * Stores the chosen portion on the ItemCustomization screen and then has the screen recompute its
 * confirm total. The portion is assigned first, so the recompute runs with the new selection
 * already in place.
 */
package app.customization;

import com.galrilin.batseexpress.customization.ItemCustomization;

import app.order.OutletItems;

public final class PortionSelectListener implements PortionAdapter.PortionClickListener {
    @Override
    public void onPortionSelected( OutletItems.Item.Portion portionDetail, int index) {
        this.customization.selectedPortion = portionDetail;
        this.customization.updateConfirmTotal();
    }

    public final  ItemCustomization customization;

    public PortionSelectListener(ItemCustomization customization) {
        this.customization = customization;
    }

}
