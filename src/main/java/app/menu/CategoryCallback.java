/*
 * Turns taps on menu item rows into cart edits or into opening the customization screen. Add and
 * remove both go through changeQuantity. It edits the outlet cart JSON obtained from the helper,
 * writes it back under "orderJson", mirrors the change in item.itemCartQty, and then has the
 * screen save and redraw. Customize builds the same default line that an add would create. It
 * sends that line's fields, the item's portion and add-on lists as JSON, and a tax object as
 * string extras.
 */
package app.menu;

import android.content.Intent;

import com.galrilin.batseexpress.customization.ItemCustomization;
import com.galrilin.batseexpress.details.RestroDetail;
import com.google.gson.Gson;

import app.helpers.AppUtils;
import app.order.OrderModel;
import app.order.OutletItems;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Carries out the item rows' events on the RestroDetail screen: add and remove change the item's
 * plain line in the cart ("orderJson") and its quantity; customize opens ItemCustomization.
 */
public final class CategoryCallback implements OutletCategoryAdapter.OutletCategoryListener {

    /**
     * The screen whose cart, order saving and adapter every method here acts on.
     */
    public final RestroDetail detail;

    @Override
    public void onItemAdd(OutletItems category, int categoryIndex, OutletItems.Item item, int position) {
        changeQuantity(item, 1);
    }

    @Override
    public void onItemRemove(OutletItems category, int categoryIndex, OutletItems.Item item, int position) {
        // A removal on a quantity of zero is dropped here, before the cart is touched.
        if (item.itemCartQty > 0) {
            changeQuantity(item, -1);
        }
    }

    @Override
    public void onItemCustomize(OutletItems category, int categoryIndex, OutletItems.Item item, int position) {
        Gson gson = new Gson();
        // Taking prices, discount and flags from the default line makes these extras match what an
        // add would store. optString yields an empty string for any key the line lacks.
        JSONObject line = line(item);
        Intent intent = new Intent(detail, ItemCustomization.class);
        // A null list is sent as "[]", so the next screen always gets a JSON array.
        intent.putExtra("portion_list", gson.toJson(item.portions != null ? item.portions : new ArrayList<>()));
        intent.putExtra("addons_list", gson.toJson(item.cust != null ? item.cust : new ArrayList<>()));
        intent.putExtra("item_base_price", line.optString("itemBasePrice"));
        intent.putExtra("item_selling_price", line.optString("itemSellingPrice"));
        intent.putExtra("item_origenal_price", line.optString("itemOrigenalPrice"));
        intent.putExtra("item_change_base_price", line.optString("itemChangeBasePrice"));
        intent.putExtra("item_disc", line.optString("itemDisc"));
        intent.putExtra("item_Disc_Amount", line.optString("itemDiscAmount"));
        intent.putExtra("item_Is_CustomizationAllowed", line.optString("itemIsCustomizationAllowed"));
        intent.putExtra("item_Is_Discount_Editable", line.optString("itemIsDiscountEditable"));
        intent.putExtra("item_Is_PortionAllowed", line.optString("itemIsPortionAllowed"));
        intent.putExtra("item_Is_TaxExceptions", line.optString("itemIsTaxExceptions"));
        intent.putExtra("item_Product_Id", line.optString("itemProductId"));
        // The same name goes under two keys.
        intent.putExtra("item_Product_Name", item.itemName);
        intent.putExtra("item_name", item.itemName);
        intent.putExtra("item_Tax_Type", line.optString("itemTaxType"));
        intent.putExtra("item_Tax_Type_Text", line.optString("itemTaxTypeText"));
        intent.putExtra("item_extra_charge", line.optString("extraCharge"));
        // Tax fields are also sent as one JSON object string. If building it throws, the screen
        // still opens without that extra.
        try {
            JSONObject tax = new JSONObject();
            tax.put("taxId", item.taxId);
            tax.put("taxName", item.taxName);
            tax.put("taxValue", item.taxValue);
            tax.put("taxStatus", item.taxStatus);
            intent.putExtra("taxJsonObject", tax.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        detail.startActivity(intent);
    }

    /**
     * Changes the item's plain line (no portion, no add-ons) by change; a removal with no plain
     * line takes the item's last line. The cart is the opened outlet's.
     */
    private void changeQuantity(OutletItems.Item item, int change) {
        AppUtils.Helper helper = AppUtils.helper;
        try {
            // The cart object itself: the line edits below change it in place, and the whole
            // object is written back afterwards.
            JSONObject order = helper.outletCart(detail);
            JSONArray lines = order.getJSONArray("itemDetails");
            String productId = String.valueOf(item.itemId);
            // Looks the product up with an empty portion string and an empty add-on array. The
            // results are loaded into a throwaway list.
            int index = helper.findItemIndex(helper.loadOrders(detail, new ArrayList<OrderModel>()), productId, "", new JSONArray());
            // An index that this cart's lines cannot hold is reset to -1 and handled as not found.
            if (index >= lines.length()) {
                index = -1;
            }
            // Runs only for a removal that found no line. It stops at the first line whose product
            // id matches, whatever its portion or add-ons. For example, lines with ids 7, 9, 7 and
            // product 7 give index 0.
            for (int i = 0; index == -1 && change < 0 && i < lines.length(); i++) {
                if (helper.optStringSafe(lines.getJSONObject(i), "itemProductId").equals(productId)) {
                    index = i;
                }
            }
            if (index == -1) {
                // When no line is found, an add appends a fresh line of one unit, and a removal
                // leaves the cart unchanged.
                if (change > 0) {
                    lines.put(line(item));
                }
            } else {
                JSONObject line = lines.getJSONObject(index);
                // The quantity is stored as text. For example, "2" with a change of -1 gives 1.
                int qty = helper.parseIntSafe(line.optString("itemProductQty")) + change;
                // A result of 0 or less removes the whole line. For example, "1" with -1 gives 0,
                // and the line is dropped.
                if (qty > 0) {
                    line.put("itemProductQty", String.valueOf(qty));
                } else {
                    lines.remove(index);
                }
            }
            // The cart is written even when nothing changed, such as a removal that matched no
            // line.
            helper.savePreference(detail, "orderJson", order.toString());
            // Clamped at 0. The count moves even when the cart had no line to remove, and it is
            // skipped if any JSON step above threw.
            item.itemCartQty = Math.max(0, item.itemCartQty + change);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a JSON error, once the cart write has or has not happened.
        detail.saveOrder();
        // When the screen has no adapter, nothing is redrawn.
        if (detail.getRestroDetailAdapter() != null) {
            detail.getRestroDetailAdapter().notifyDataSetChanged();
        }
    }

    /** A cart line of one of the item, with no portion or add-ons, in the keys ItemCustomization uses. */
    private static JSONObject line(OutletItems.Item item) {
        // If a put throws, the partly filled line is still returned.
        JSONObject line = new JSONObject();
        try {
            // The selling price fills the base, selling, changed-base and total prices, so a fresh
            // line costs one unit at the selling price.
            String selling = String.valueOf(item.selingPrice);
            line.put("taxId", item.taxId);
            line.put("taxName", item.taxName);
            line.put("taxValue", item.taxValue);
            line.put("taxStatus", item.taxStatus);
            line.put("itemBasePrice", selling);
            line.put("itemOrigenalPrice", String.valueOf(item.originalPrice));
            line.put("itemSellingPrice", selling);
            line.put("itemChangeBasePrice", selling);
            line.put("itemDisc", String.valueOf(item.preDiscountPercent));
            // The original price minus the selling price, rounded to two decimals. For example, an
            // original of 120 and a selling price of 100 give 20.
            line.put("itemDiscAmount", String.valueOf(AppUtils.helper.roundTwoDecimals(
                    AppUtils.helper.parseDoubleSafe(String.valueOf(item.originalPrice)) - AppUtils.helper.parseDoubleSafe(selling))));
            line.put("itemIsCustomizationAllowed", String.valueOf(item.isCustomizationAllowed));
            line.put("itemIsDiscountEditable", String.valueOf(item.isDiscountEditable));
            line.put("itemIsPortionAllowed", String.valueOf(item.isPortionAllowed));
            line.put("itemIsTaxExceptions", String.valueOf(item.isTaxExceptions));
            line.put("itemProductId", String.valueOf(item.itemId));
            line.put("itemProductName", item.itemName);
            line.put("itemTaxType", String.valueOf(item.taxType));
            line.put("itemTaxTypeText", item.taxTypeText);
            line.put("itemProductQty", "1");
            line.put("extraCharge", String.valueOf(item.extraCharge));
            line.put("itemTotalPrice", selling);
            // Empty portion and add-on arrays are what make this the plain line that
            // changeQuantity looks for.
            line.put("itemPortion", new JSONArray());
            line.put("itemCustomization", new JSONArray());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return line;
    }

    public CategoryCallback(RestroDetail restroDetail) {
        this.detail = restroDetail;
    }
}
