/*
 * Forwards a tap on a menu category row to the adapter's OnItemClickListener, with the item bound
 * to that row.
 */
package app.menu;

import android.view.View;

import app.order.OutletItems;

public final class CategoryClickListener
implements View.OnClickListener {
    public final MenuAdapter.CategoryViewHolder holder;
    public final OutletItems item;
    public final MenuAdapter adapter;

    @Override
    public final void onClick(View view) {
        // The position is read when the tap happens, not at bind time; it is
        // RecyclerView.NO_POSITION (-1) if the row is no longer in the adapter.
        this.adapter.listener.onItemClick(this.item, this.holder.getAdapterPosition());
    }

    public CategoryClickListener(MenuAdapter menuAdapter, OutletItems outletItems, MenuAdapter.CategoryViewHolder categoryViewHolder) {
        this.adapter = menuAdapter;
        this.item = outletItems;
        this.holder = categoryViewHolder;
    }
}
