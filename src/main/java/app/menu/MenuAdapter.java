/*
 * Shows menu categories in a RecyclerView, one item_menu row per OutletItems entry, labelled with
 * its category name. Each row's selected value sets its style: 1 gives orange text with the
 * selector bar shown, 0 gives grey text with the bar hidden. Taps go through CategoryClickListener
 * to the OnItemClickListener given at construction.
 */
package app.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helpers.AppUtils;
import app.order.OutletItems;

import com.dexit.yumdimsum.R;

public final class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.CategoryViewHolder> {
    public final OnItemClickListener listener;

    /**
     * getItemCount reads its length and binding indexes it by position, so it must not be null
     * while the list is shown.
     */
    public OutletItems[] items;

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {

        OutletItems item = items[position];

        holder.categoryText.setText(item.categoryName);
        // A new listener is made on each bind, so a recycled holder reports the item it shows now.
        holder.categoryText.setOnClickListener(new CategoryClickListener(this, item, holder));

        // If selected is null or any value other than 0 or 1, neither branch runs and the holder
        // keeps the color and selector visibility it last had.
        Integer selected = item.selected;
        if (selected != null && selected == 1) {
            AppUtils.helper.logLongString("in...");
            holder.categoryText.setTextColor(Color.parseColor("#FC3600"));
            holder.selectorView.setVisibility(View.VISIBLE);
        } else if (selected != null && selected == 0) {
            AppUtils.helper.logLongString("insss...");
            holder.categoryText.setTextColor(Color.parseColor("#9b9b9b"));
            holder.selectorView.setVisibility(View.GONE);
        }

    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);
        return new CategoryViewHolder(v);
    }

    /**
     * Only swaps the array; nothing here notifies RecyclerView, so the caller must call a notify
     * method to redraw the list.
     */
    public void setData(OutletItems[] items) {
        this.items = items;
    }

    public interface OnItemClickListener {
        void onItemClick(OutletItems category, int position);
    }

    public MenuAdapter(Context context, OutletItems[] items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryText;
        public View selectorView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            categoryText = (TextView) itemView.findViewById(R.id.tv_menu_cat);
            selectorView = itemView.findViewById(R.id.v_selecter);
        }
    }
}
