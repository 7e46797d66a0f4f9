/*
 * Shows the checkout screen for the stored cart and gates the move to payment.
 * populateRestaurantInfo has AppUtils fill the restaurants list, shows the first outlet's name and
 * address, and passes that order to showBill, which totals the bill, writes the amounts back into
 * the order and saves the list as "orderJson". The address links open LocationSelection with
 * AddressState.locationMode set to 2; onResume sees that mode and calls refreshAddressViews, which
 * sets the first order's delivery values and goes through saveOrderJson back into
 * populateRestaurantInfo, so the bill is rebuilt. The pay button checks network, address, delivery
 * charge and minimum order value before it opens PaymentMethods with totalPayAmount.
 */
package com.galrilin.batseexpress.odetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cart.CartItemAdapter;
import app.helpers.AddressState;
import app.helpers.AppUtils;
import app.order.OrderModel;

import com.google.gson.JsonParser;

import com.galrilin.batseexpress.location.LocationSelection;
import com.galrilin.batseexpress.payment.PaymentMethods;
import com.dexit.yumdimsum.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OrderDetails extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set true only by refreshAddressViews when a stored address is found, and false when none is;
     * while it is false, the pay button shows the delivery-charge message instead of continuing.
     */
    public boolean deliveryChargeIncluded;
    /**
     * Only ever assigned zero, in the no-address branch of refreshAddressViews.
     */
    public double deliveryCharge;
    public Context activityContext;
    /**
     * Raw map from view id to View, created and filled on demand by findCachedView.
     */
    public HashMap viewCache;

    /**
     * Filled through AppUtils.loadOrders; every method here works on its first entry only.
     */
    public ArrayList<OrderModel> restaurants = new ArrayList<>();
    public ArrayList<Object> cartItems = new ArrayList<>();
    /**
     * Payable amount as text, set by showBill and sent to PaymentMethods as the "total_pay_amt"
     * extra.
     */
    public String totalPayAmount = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        // The static holder keeps a reference to the most recently created OrderDetails, until it
        // is destroyed.
        ActivityHolder.activity = this;

        // Kept so the helper calls below, some made from listeners, get this activity as their
        // Context.
        activityContext = this;

        ((RecyclerView) findCachedView(R.id.rv_items)).setLayoutManager(
                new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));

        findCachedView(R.id.cv_pay).setOnClickListener(this);
        findCachedView(R.id.img_back).setOnClickListener(this);

        findCachedView(R.id.tv_change).setOnClickListener(this);
        findCachedView(R.id.selectAddressLabelTv).setOnClickListener(this);
        // Needs the layout to be set already, because it writes into the outlet and bill views at
        // once.
        populateRestaurantInfo();
    }

    public final void populateRestaurantInfo() {
        AppUtils.Helper appUtils = AppUtils.helper;
        ArrayList<OrderModel> restaurants = this.restaurants;
        // The helper is handed this screen's own list, and the same reference is stored back on
        // the next line.
        appUtils.loadOrders(activityContext, restaurants);
        this.restaurants = restaurants;

        ((TextView) findCachedView(R.id.tv_restro_name)).setText(this.restaurants.get(0).orderOutletName);
        ((TextView) findCachedView(R.id.tv_restro_address)).setText(this.restaurants.get(0).orderOutletAddress);

        // An empty list has already thrown IndexOutOfBoundsException from get(0) above, so at
        // least one order is required.
        Objects.requireNonNull(this.restaurants.get(0));
        showBill(this.restaurants.get(0));
    }

    /**
     * Lists the cart's lines and its bill: the items, the outlet's taxes and service charge on
     * them, and the delivery charge unless the items reach the free-delivery amount. The amounts
     * go into the stored order, the payable one also to totalPayAmount.
     */
    public final void showBill(OrderModel order) {
        AppUtils.Helper appUtils = AppUtils.helper;
        JSONArray lines;
        try {
            // A null itemDetails becomes the text "null", which fails to parse, so the bill falls
            // back to an empty item list and totals zero.
            lines = new JSONArray(String.valueOf(order.itemDetails));
        } catch (JSONException e) {
            lines = new JSONArray();
        }
        String currency = appUtils.trimOrEmpty(order.orderCurrency);
        ((RecyclerView) findCachedView(R.id.rv_items)).setAdapter(new CartItemAdapter(lines, currency));
        double items = 0.0;
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.optJSONObject(i);
            // Each line adds quantity times itemTotalPrice; for example quantity 2 at "3.50" adds
            // 7.0.
            items += appUtils.parseIntSafe(appUtils.optStringSafe(line, "itemProductQty")) * appUtils.parseAmount(appUtils.optStringSafe(line, "itemTotalPrice"));
        }
        double taxes = 0.0;
        for (OrderModel.OrderTaxDetail tax : order.orderTaxDetails != null ? order.orderTaxDetails : new ArrayList<OrderModel.OrderTaxDetail>()) {
            // Each tax is its percentage of the item subtotal, rounded and also stored on the tax
            // entry; for example a subtotal of 20.00 with taxValue 13 gives 2.60.
            tax.taxAmount = appUtils.roundTwoDecimals(items * tax.taxValue / 100);
            taxes += tax.taxAmount;
        }
        // Service charge is a percentage of the subtotal too: 20.00 with a charge of "10" gives
        // 2.00.
        double service = appUtils.roundTwoDecimals(items * appUtils.parseDoubleSafe(order.orderServiceCharges) / 100);
        // Delivery is free once the subtotal reaches minimumAmountFreeDelivery; a threshold that
        // parses to 0.0 is reached by any subtotal, so delivery is then always free.
        double delivery = items >= appUtils.parseDoubleSafe(order.minimumAmountFreeDelivery) ? 0.0 : appUtils.parseDoubleSafe(order.orderDeliveryCharges);
        order.orderTotalAmount = String.valueOf(items);
        order.orderServiceChargesAmount = String.valueOf(service);
        order.setOrderDeliveryChargesApply(String.valueOf(delivery));
        // Continuing the example, with a delivery charge of 3.00 the payable amount is 20.00 +
        // 2.60 + 2.00 + 3.00 = 27.60.
        order.orderPayableAmount = String.valueOf(appUtils.roundTwoDecimals(items + taxes + service + delivery));
        totalPayAmount = order.orderPayableAmount;
        // The whole list is saved, so the stored "orderJson" carries the amounts just computed.
        appUtils.savePreference(activityContext, "orderJson", appUtils.orderToJson(activityContext, restaurants));
        showAmount(R.id.tv_items_total, R.string.itemsTotalTxt, currency, items);
        showAmount(R.id.tv_taxes, R.string.taxesTxt, currency, taxes);
        showAmount(R.id.tv_service_charge, R.string.serviceChargeTxt, currency, service);
        showAmount(R.id.tv_delivery_charge, R.string.deliveryChargeTxt, currency, delivery);
        // The payable line is shown from the parsed totalPayAmount text rather than from the
        // double sum.
        showAmount(R.id.tv_pay_amount, R.string.payAmountTxt, currency, appUtils.parseDoubleSafe(totalPayAmount));
    }

    /**
     * The label resource gets one format argument: the currency, a space and the formatted amount.
     */
    private void showAmount(int viewId, int labelId, String currency, double amount) {
        ((TextView) findCachedView(viewId)).setText(getString(labelId, currency + " " + AppUtils.helper.formatDoubleCurrency(amount)));
    }

    /**
     * For status "7000" or "7002", this shows the chosen address, or without one the
     * select-address prompt with the delivery charge zeroed, and saves the order. For any other
     * status, it hides the delivery-address block.
     */
    public final void refreshAddressViews() {
        AppUtils.Helper appUtils = AppUtils.helper;
        // Reads the order through the helper's getOrderModel rather than from the restaurants
        // list.
        OrderModel existingOrder = appUtils.getOrderModel(activityContext);

        if (existingOrder.orderType.equals("7000") || existingOrder.orderType.equals("7002")) {
            String addressStr = appUtils.getPref(this, "orderAddress");
            appUtils.logLongString("val of addressStr: " + addressStr);
            String address = "";
            // A stored address that is not valid JSON leaves address empty, so the no-address
            // branch runs.
            try {
                address = appUtils.trimOrEmpty(new JSONObject(addressStr).optString("address"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A chosen address shows with its change link, and the outlet's delivery charge
            // applies.
            if (!address.equals("")) {
                findCachedView(R.id.selectAddressLabelTv).setVisibility(View.GONE);
                findCachedView(R.id.selectedAddressLl).setVisibility(View.VISIBLE);
                findCachedView(R.id.tv_change).setVisibility(View.VISIBLE);
                ((TextView) findCachedView(R.id.tv_selected_address)).setText(address);
                deliveryChargeIncluded = true;
                // Takes the delivery charge from the value held in AddressState and stores the
                // full address JSON on the first order.
                restaurants.get(0).setOrderDeliveryCharges(appUtils.trimOrEmpty(AddressState.outletDeliveryChargeAmount));
                restaurants.get(0).orderDeliveryAddress = JsonParser.parseString(addressStr);
                // saveOrderJson ends in populateRestaurantInfo, so the bill is redrawn with the
                // new delivery values.
                saveOrderJson();
                return;
            }
            findCachedView(R.id.selectAddressLabelTv).setVisibility(View.VISIBLE);
            findCachedView(R.id.selectedAddressLl).setVisibility(View.GONE);
            findCachedView(R.id.tv_change).setVisibility(View.GONE);
            deliveryChargeIncluded = false;

            deliveryCharge = 0.0;

            // Both the charge and the applied charge become "0.0" before the order is saved and
            // the bill redrawn.
            restaurants.get(0).setOrderDeliveryCharges(deliveryCharge + "");
            restaurants.get(0).setOrderDeliveryChargesApply("0.0");
            saveOrderJson();
            return;
        }

        findCachedView(R.id.deliveryAddressLl).setVisibility(View.GONE);
    }

    /**
     * Writes the list, logs what was stored, then rebuilds the screen and bill from
     * populateRestaurantInfo.
     */
    public final void saveOrderJson() {
        AppUtils.Helper appUtils = AppUtils.helper;
        String orderJson = appUtils.orderToJson(activityContext, restaurants);
        appUtils.savePreference(activityContext, "orderJson", orderJson);
        appUtils.logLongString("" + appUtils.getPref(activityContext, "orderJson"));

        populateRestaurantInfo();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the same backNavigation flag as the back icon in onClick.
        AddressState.backNavigation = 1;
    }

    @Override
    public void onClick(View v) {
        // locationMode 2 records that the picker was opened from this screen; onResume reads it to
        // refresh the address.
        if (v.getId() == R.id.selectAddressLabelTv || v.getId() == R.id.tv_change) {
            AddressState.locationMode = 2;
            startActivity(new Intent(this, LocationSelection.class));
            return;
        }
        if (v.getId() == R.id.img_back) {
            AddressState.backNavigation = 1;
            finish();
            return;
        }


        if (v.getId() == R.id.cv_pay) {
            AppUtils.Helper appUtils = AppUtils.helper;

            // When the helper reports no network, the tap does nothing more here.
            if (appUtils.isNetworkAvailable(this, true)) {
                // The message starts as the select-address prompt and is cleared only for an order
                // that is not type "7000" or "7002", or for one with a non-empty stored address;
                // any exception keeps the prompt.
                String message = appUtils.getStringRes(this, R.string.select_address);

                try {
                    OrderModel order = appUtils.getOrderModel(activityContext);
                    if (order.orderType.equals("7000") || order.orderType.equals("7002")) {
                        String addressStr = appUtils.getPref(this, "orderAddress");
                        appUtils.logLongString("val of addressStr: " + addressStr);
                        // An empty string or "{}" counts as no address, so the prompt stays.
                        if (!addressStr.equals("") && !addressStr.equals("{}")) {
                            JSONObject addressJsonStr = new JSONObject(addressStr);

                            String address = appUtils.trimOrEmpty(addressJsonStr.optString("address"));

                            if (!address.equals("")) {
                                message = "";
                            }
                        }
                    } else {
                        message = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Even with an address, a first tap shows the delivery-charge message and
                // reapplies the address, which can set deliveryChargeIncluded so a later tap
                // passes.
                if (message.equals("") && !deliveryChargeIncluded) {
                    message = getString(R.string.txt_delivery_charges);

                    refreshAddressViews();
                }
                if (message.equals("")) {
                    try {
                        // Only logs the threshold and subtotal; any exception here is swallowed.
                        String minOrderValue = restaurants.get(0).minimumAmountFreeDelivery;
                        Objects.requireNonNull(restaurants.get(0));
                        // the order price is the items' subtotal
                        appUtils.logLongString("val of mimimum allowed price " + minOrderValue + " and orderPrice " + appUtils.parseDoubleSafe(restaurants.get(0).orderTotalAmount));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The minimum applies only above zero; for example a threshold of 15 with a
                    // subtotal of 12 blocks payment with an error naming the currency and 15. This
                    // is the same field that sets free delivery in showBill.
                    if (appUtils.parseDoubleSafe(restaurants.get(0).minimumAmountFreeDelivery) > 0.0) {
                        Objects.requireNonNull(restaurants.get(0));
                        if (appUtils.parseDoubleSafe(restaurants.get(0).orderTotalAmount) < appUtils.parseDoubleSafe(restaurants.get(0).minimumAmountFreeDelivery)) {
                            message = appUtils.getStringRes(activityContext, R.string.orderValueLessError) + " " + restaurants.get(0).orderCurrency + " " + appUtils.formatAmount(restaurants.get(0).minimumAmountFreeDelivery);
                        }
                    }
                }


                // The payment screen opens only when no check left a message; otherwise the
                // message goes into an error dialog.
                if (message.equals("")) {
                    Intent intent = new Intent(this, PaymentMethods.class);
                    intent.putExtra("total_pay_amt", totalPayAmount);
                    startActivity(intent);
                } else {
                    appUtils.showErrorDialog(activityContext, message);
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.helper.logLongString("val of sequence onresume called");

        // Reset before refreshing so that later resumes without a visit to the picker don't
        // refresh again.
        if (AddressState.locationMode == 2) {
            AddressState.locationMode = 0;
            refreshAddressViews();
        }

        // Cleared on every resume, which stops OTPReceiver from handling further messages until it
        // is set again.
        AddressState.smsListening = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The holder lets go of a screen that is gone.
        if (ActivityHolder.activity == this) {
            ActivityHolder.activity = null;
        }
    }

    /**
     * A null lookup is cached as null, which reads as absent, so a missing id is searched for
     * again on each call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Static reference to the last OrderDetails created, set in onCreate and cleared in onDestroy
     * only while it still points to that activity.
     */
    public static final class ActivityHolder {
        public static Activity activity;
    }
}
