/*
 * Local stand-in for com.razorpay.PaymentResultListener: Razorpay Checkout is billing and cannot
 * be used here. The activity that opens the stand-in Checkout implements this to hear the result,
 * which from the stand-in is always onPaymentError.
 */
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentId);

    void onPaymentError(int code, String description);
}
