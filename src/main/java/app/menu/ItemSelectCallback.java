/*
 * Adapts one category's item-row events to the category adapter's listener. It adds the category
 * and its index, which the item adapter does not know. Each call passes the item and its row
 * position through unchanged.
 */
package app.menu;

import app.order.OutletItems;

public final class ItemSelectCallback implements RestroItemAdapter.RestroItemListener {
    public final OutletCategoryAdapter adapter;
    public final OutletItems outlet;
    public final int index;

    @Override
    public void onAdd(OutletItems.Item item, int position) {
        // Reads the adapter's listener at call time, so every event reaches whichever listener the
        // category adapter holds.
        adapter.listener.onItemAdd(outlet, index, item, position);
    }

    @Override
    public void onRemove(OutletItems.Item item, int position) {
        adapter.listener.onItemRemove(outlet, index, item, position);
    }

    @Override
    public void onCustomize(OutletItems.Item item, int position) {
        adapter.listener.onItemCustomize(outlet, index, item, position);
    }

    public ItemSelectCallback(OutletCategoryAdapter outletCategoryAdapter, int index, OutletItems outletItems) {
        this.adapter = outletCategoryAdapter;
        this.index = index;
        this.outlet = outletItems;
    }
}
