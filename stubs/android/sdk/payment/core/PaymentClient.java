/*
 * Local stand-in for sdk.payment.core.PaymentClient, the card-payment SDK's client: card payments
 * are billing and cannot be made here. pay() always declines with a PaymentException; nothing
 * is charged and no success is ever reported.
 */
package sdk.payment.core;

import android.app.Activity;

import sdk.payment.core.exceptions.PaymentException;
import sdk.payment.core.exceptions.PaymentRequestException;
import sdk.payment.core.models.CreditCardData;
import sdk.payment.core.models.OrderResult;

public final class PaymentClient {
    private static PaymentClient instance;

    private PaymentClient() {
    }

    public static synchronized PaymentClient getInstance() {
        if (instance == null) {
            instance = new PaymentClient();
        }
        return instance;
    }

    /** Always declines: throws PaymentException saying the payment was declined. */
    public void pay(Activity activity, OrderResult order, CreditCardData card)
            throws PaymentRequestException, PaymentException {
        StringBuilder message = new StringBuilder("Payment declined");
        if (order != null && order.orderId != null && !order.orderId.isEmpty()) {
            message.append(" for order ").append(order.orderId);
        }
        message.append(": card payments cannot be made here, nothing was charged.");
        throw new PaymentException(message.toString());
    }
}
