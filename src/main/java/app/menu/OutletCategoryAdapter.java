/*
 * Builds the menu as a vertical list of category sections, each with a header and its own nested
 * item list. Every bind gives the section's inner RecyclerView a new vertical layout manager and a
 * new RestroItemAdapter over that category's items. Item events pass through an
 * ItemSelectCallback, which tags them with this category and its position before they reach the
 * listener.
 */
package app.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dexit.yumdimsum.R;

import app.order.OrderModel;
import app.order.OutletItems;

import java.util.ArrayList;
import java.util.Objects;

public final class OutletCategoryAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Indexed by adapter position. The array must not be null, and a null entry fails its bind.
     */
    public OutletItems[] categories;
    public final OutletCategoryListener listener;
    public ArrayList<OrderModel> items = new ArrayList();


    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder viewHolder, int pos) {
        OutletCategoryViewHolder outletCategoryViewHolder = (OutletCategoryViewHolder) viewHolder;
        OutletItems outletItems = this.categories[pos];
        Objects.requireNonNull(outletItems);
        outletCategoryViewHolder.catName.setText(outletItems.categoryName);
        ArrayList<OutletItems.Item> items = this.categories[pos].items;
        // A new layout manager and adapter are made on each bind, so a recycled section starts
        // over on the new category's items.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false);
        outletCategoryViewHolder.itemsRecycler.setLayoutManager(linearLayoutManager);
        outletCategoryViewHolder.itemsRecycler.setAdapter(new RestroItemAdapter(this.context,
                items, new ItemSelectCallback(this, pos, outletItems)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cat_header, viewGroup, false);
        return new OutletCategoryViewHolder(view);
    }

    public OutletCategoryAdapter( Context context, OutletItems[] categories, OutletCategoryListener listener) {
        super();
        this.context = context;
        this.categories = categories;
        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        return this.categories.length;
    }

    /**
     * Each event carries the category and its index in this adapter, plus the item and its row
     * position within that category.
     */
    public interface OutletCategoryListener {
        void onItemAdd(OutletItems category, int categoryIndex, OutletItems.Item item, int position);

        void onItemRemove(OutletItems category, int categoryIndex, OutletItems.Item item, int position);

        void onItemCustomize(OutletItems category, int categoryIndex, OutletItems.Item item, int position);
    }

    public final class OutletCategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView catName;
        public RecyclerView itemsRecycler;

        /**
         * Looks up the header text and the nested list once for each inflated section.
         */
        public OutletCategoryViewHolder(View view) {
            super(view);
            this.catName = (TextView) view.findViewById(R.id.tv_cat_name);
            this.itemsRecycler = (RecyclerView) view.findViewById(R.id.itemsRv);
        }
    }
}
