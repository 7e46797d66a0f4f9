/*
 * Handles one button of a menu item row, built with the row's item and position and a kind that
 * picks the action. Each tap forwards the item and position to the adapter's listener.
 */
package app.menu;

import android.view.View;

import app.order.OutletItems;

/**
 * An item row's buttons: kind 0 adds one, kind 1 removes one, kind 2 opens the item's
 * customization.
 */
public final class ItemClickHandler implements View.OnClickListener {
    public final int kind;
    public final RestroItemAdapter adapter;
    public final OutletItems.Item item;
    /**
     * Captured when the handler is built, so it is the row's position at bind time.
     */
    public final int position;

    @Override
    public void onClick(View view) {
        // Any kind other than 0 and 1 is treated as customize.
        if (kind == 0) {
            adapter.listener.onAdd(item, position);
        } else if (kind == 1) {
            adapter.listener.onRemove(item, position);
        } else {
            adapter.listener.onCustomize(item, position);
        }
    }

    public ItemClickHandler(int kind, RestroItemAdapter adapter, OutletItems.Item item, int position) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }
}
