/*
 * Local stand-in for sdk.payment.core.models.OrderResult (the card-payment SDK core is not served
 * here): the order a scan-and-pay read is for, passed in the "orderResult" Intent extra.
 */
package sdk.payment.core.models;

import java.io.Serializable;

public class OrderResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public String orderId;
    /** In the currency's minor unit (for example cents). */
    public long amount;
    /** ISO 4217 code, for example "USD". */
    public String currency;

    public OrderResult() {
    }

    public OrderResult(String orderId, long amount, String currency) {
        this.orderId = orderId;
        this.amount = amount;
        this.currency = currency;
    }

    @Override
    public String toString() {
        return "OrderResult{orderId=" + orderId + ", amount=" + amount + ", currency=" + currency + "}";
    }
}
