/*
 * Lists past orders in a RecyclerView, one item_history row per OrderHm. Each row shows the outlet
 * name, address and creation time. bindLine previews at most the first two itemDetails entries,
 * filling or hiding a fixed slot for each. Prices go through AppUtils.helper.bindPrices with the
 * order's trimmed currency. Tapping a row's order layout starts the detail screen through
 * OrderClickListener, which uses this adapter's context.
 */
package app.orderhistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helpers.AppUtils;
import app.order.OrderHm;

import com.google.gson.JsonObject;

import com.dexit.yumdimsum.R;

public final class OrderHistoryAdapter
extends RecyclerView.Adapter<OrderHistoryAdapter.OrderViewHolder> {
    /**
     * Read by OrderClickListener to build and start the detail intent.
     */
    public Context context;
    /**
     * Must be non-null, because getItemCount reads its length and binding indexes it by position.
     */
    public OrderHm[] orders;

    @Override
    public int getItemCount() {
        return this.orders.length;
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        OrderHm order = this.orders[position];
        // A fresh listener is made on each bind, so a recycled holder opens the order it shows
        // now.
        holder.orderLayout.setOnClickListener(new OrderClickListener(this, order));
        holder.restaurantName.setText(order.orderOutletName);
        holder.restaurantAddress.setText(order.orderOutletAddress);
        holder.date.setText(order.orderCreatedTime);
        // The order's first two lines fill the two slots; a slot without a line is hidden.
        bindLine(order, 0, holder.firstLayout, holder.itemOneName, holder.origPriceOne, holder.sellPriceOne, holder.qtyOne);
        bindLine(order, 1, holder.secondLayout, holder.itemTwoName, holder.origPriceTwo, holder.sellPriceTwo, holder.qtyTwo);
    }

    /**
     * Example: with one entry in itemDetails, index 0 fills the first slot, while index 1 finds
     * size 1 <= 1 and hides the second. A null itemDetails hides both slots.
     */
    private static void bindLine(OrderHm order, int index, LinearLayout slot, TextView name, TextView origPrice, TextView sellPrice, TextView qty) {
        if (order.itemDetails == null || order.itemDetails.size() <= index) {
            slot.setVisibility(View.GONE);
            return;
        }
        AppUtils.Helper helper = AppUtils.helper;
        // getAsJsonObject throws if the entry is not a JSON object.
        JsonObject line = order.itemDetails.get(index).getAsJsonObject();
        // The slot is made visible again, because a recycled holder may have hidden it for an
        // earlier order.
        slot.setVisibility(View.VISIBLE);
        // An absent key shows empty text instead of failing.
        name.setText(line.has("itemProductName") ? line.get("itemProductName").getAsString() : "");
        String currency = helper.trimOrEmpty(order.currency);
        // The selling price view and text come first, then the original price view and text. The
        // key names must match the order JSON exactly, including itemOrigenalPrice.
        helper.bindPrices(currency, sellPrice, line.has("itemSellingPrice") ? line.get("itemSellingPrice").getAsString() : "",
                origPrice, line.has("itemOrigenalPrice") ? line.get("itemOrigenalPrice").getAsString() : "");
        // Example: a quantity of 3 shows "x 3", and a missing key shows "x ".
        qty.setText("x " + (line.has("itemProductQty") ? line.get("itemProductQty").getAsString() : ""));
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        return new OrderViewHolder(v);
    }

    public OrderHistoryAdapter(Context context, OrderHm[] orderHmArray) {
        this.context = context;
        this.orders = orderHmArray;
    }

    /**
     * Looks up every row view once when the holder is created, so binding only sets values.
     */
    public final class OrderViewHolder
    extends RecyclerView.ViewHolder {
        public LinearLayout orderLayout;
        public TextView restaurantName;
        public TextView restaurantAddress;
        public TextView date;
        public TextView itemOneName;
        public TextView origPriceOne;
        public TextView sellPriceOne;
        public TextView qtyOne;
        public TextView itemTwoName;
        public TextView origPriceTwo;
        public TextView sellPriceTwo;
        public TextView qtyTwo;
        public LinearLayout firstLayout;
        public LinearLayout secondLayout;

        public OrderViewHolder(View view) {
            super(view);
            View orderItemView = view.findViewById(R.id.ll_order_item);
            this.orderLayout = (LinearLayout) orderItemView;
            View restaurantNameView = view.findViewById(R.id.tv_restro_name);
            this.restaurantName = (TextView) restaurantNameView;
            View restaurantAddressView = view.findViewById(R.id.tv_restro_address);
            this.restaurantAddress = (TextView) restaurantAddressView;
            View dateView = view.findViewById(R.id.tv_date);
            this.date = (TextView) dateView;
            View itemOneNameView = view.findViewById(R.id.tv_item_one_name);
            this.itemOneName = (TextView) itemOneNameView;
            View origPriceOneView = view.findViewById(R.id.tv_orig_price_one);
            this.origPriceOne = (TextView) origPriceOneView;
            View sellPriceOneView = view.findViewById(R.id.tv_sell_price_one);
            this.sellPriceOne = (TextView) sellPriceOneView;
            View itemTwoNameView = view.findViewById(R.id.tv_item_two_name);
            this.itemTwoName = (TextView) itemTwoNameView;
            View origPriceTwoView = view.findViewById(R.id.tv_orig_price_two);
            this.origPriceTwo = (TextView) origPriceTwoView;
            View sellPriceTwoView = view.findViewById(R.id.tv_sell_price_two);
            this.sellPriceTwo = (TextView) sellPriceTwoView;
            View qtyOneView = view.findViewById(R.id.tv_qty_one);
            this.qtyOne = (TextView) qtyOneView;
            View qtyTwoView = view.findViewById(R.id.tv_qty_two);
            this.qtyTwo = (TextView) qtyTwoView;
            View firstLayoutView = view.findViewById(R.id.firstLl);
            this.firstLayout = (LinearLayout) firstLayoutView;
            View secondLayoutView = view.findViewById(R.id.secondLl);
            this.secondLayout = (LinearLayout) secondLayoutView;
        }
    }

}
