/*
 * Local stand-in for sdk.payment.core.exceptions.PaymentRequestException (the card-payment SDK
 * core is not served here): a checked exception for a payment request that could not be sent.
 * It is not a PaymentException, since callers catch the two side by side.
 */
package sdk.payment.core.exceptions;

public class PaymentRequestException extends Exception {
    private static final long serialVersionUID = 1L;

    public PaymentRequestException(String message) {
        super(message);
    }

    public PaymentRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
