/*
 * Binds one cart row per object in the lines array, reading fields by key so missing values fall
 * back to the helper's safe defaults. The detail text joins the first portion name with every
 * add-on name, and the price is the quantity times the line's itemTotalPrice, prefixed with the
 * currency.
 */
package app.cart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helpers.AppUtils;

import com.dexit.yumdimsum.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The cart's lines (the order's itemDetails): name, chosen portion and add-ons, quantity, and the
 * line's amount, quantity times the line's unit price.
 */
public final class CartItemAdapter extends RecyclerView.Adapter<CartItemAdapter.CartItemHolder> {
    /**
     * Held as given, so the row count tracks this array directly.
     */
    public final JSONArray lines;
    public final String currency;

    public CartItemAdapter(JSONArray lines, String currency) {
        this.lines = lines;
        this.currency = currency;
    }

    @Override
    public CartItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CartItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart, parent, false));
    }

    @Override
    public void onBindViewHolder(CartItemHolder holder, int position) {
        AppUtils.Helper helper = AppUtils.helper;
        JSONObject line = lines.optJSONObject(position);
        holder.name.setText(helper.optStringSafe(line, "itemProductName"));
        StringBuilder detail = new StringBuilder();
        // Only the first entry of itemPortion is shown as the portion.
        JSONObject portion = line.optJSONArray("itemPortion") != null ? line.optJSONArray("itemPortion").optJSONObject(0) : null;
        if (portion != null) {
            detail.append(helper.optStringSafe(portion, "portionName"));
        }
        JSONArray addOns = line.optJSONArray("itemCustomization");
        for (int i = 0; i < helper.safeLength(addOns); i++) {
            // The comma goes in only when text is already present: portion "Large" with add-ons
            // "Cheese" and "Olives" gives "Large, Cheese, Olives"; with no portion it gives
            // "Cheese, Olives".
            detail.append(detail.length() > 0 ? ", " : "").append(helper.optStringSafe(addOns.optJSONObject(i), "customizationName"));
        }
        helper.setTextOrHide(holder.detail, detail.toString());
        int qty = helper.parseIntSafe(helper.optStringSafe(line, "itemProductQty"));
        holder.qty.setText("x " + qty);
        // itemTotalPrice is taken as a unit price and multiplied here: quantity 2 and "150.5" give
        // 301.0, formatted by formatDoubleCurrency and shown as the currency, a space, then that
        // amount.
        holder.price.setText(currency + " " + helper.formatDoubleCurrency(qty * helper.parseAmount(helper.optStringSafe(line, "itemTotalPrice"))));
    }

    @Override
    public int getItemCount() {
        return lines.length();
    }

    public static final class CartItemHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView detail;
        public final TextView qty;
        public final TextView price;

        /**
         * The four views are looked up once per holder, so each rebind only sets their text.
         */
        public CartItemHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_item_name);
            detail = itemView.findViewById(R.id.tv_item_detail);
            qty = itemView.findViewById(R.id.tv_qty);
            price = itemView.findViewById(R.id.tv_price);
        }
    }
}
