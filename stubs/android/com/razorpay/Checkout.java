/*
 * Local stand-in for com.razorpay.Checkout: Razorpay's checkout is billing, and no payment can be
 * made here. open() checks the options and then always answers UNPAID: on the main looper it
 * calls onPaymentError on the activity (a PaymentResultListener) saying the payment was not
 * completed. Nothing here ever reports a payment success.
 */
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {
    /** The payment was not completed (nothing was charged). */
    public static final int PAYMENT_NOT_COMPLETED = 0;
    /** The key or the payment options were unusable. */
    public static final int INVALID_OPTIONS = 1;

    private String keyId;

    public Checkout() {
    }

    /** Nothing needs to be fetched ahead for the stand-in; only checks the Context. */
    public static void preload(Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
    }

    public void setKeyID(String keyId) {
        this.keyId = keyId;
    }

    public void open(Activity activity, JSONObject options) {
        if (!(activity instanceof PaymentResultListener)) {
            throw new IllegalArgumentException("the activity must implement PaymentResultListener");
        }
        PaymentResultListener listener = (PaymentResultListener) activity;
        final int code;
        final String description;
        String problem = problemWith(options);
        if (problem != null) {
            code = INVALID_OPTIONS;
            description = "Payment not completed: " + problem;
        } else {
            String orderId = options.optString("order_id", "");
            code = PAYMENT_NOT_COMPLETED;
            description = "Payment not completed" + (orderId.isEmpty() ? "" : " for order " + orderId)
                    + ": no payment can be made here, nothing was charged.";
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onPaymentError(code, description));
    }

    private String problemWith(JSONObject options) {
        if (keyId == null || keyId.trim().isEmpty()) {
            return "no key id was set.";
        }
        if (options == null) {
            return "no payment options were given.";
        }
        long amount = options.optLong("amount", -1);
        if (amount <= 0) {
            return "the amount is missing or not positive.";
        }
        return null;
    }
}
