/*
 * Local stand-in for sdk.payment.core.exceptions.PaymentException (the card-payment SDK core is
 * not served here): a checked exception for a payment that was attempted and not made, such as
 * the stand-in PaymentClient's decline.
 */
package sdk.payment.core.exceptions;

public class PaymentException extends Exception {
    private static final long serialVersionUID = 1L;

    public PaymentException(String message) {
        super(message);
    }

    public PaymentException(String message, Throwable cause) {
        super(message, cause);
    }
}
