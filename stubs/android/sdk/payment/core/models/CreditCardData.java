/*
 * Local stand-in for sdk.payment.core.models.CreditCardData (the card-payment SDK core is not
 * served here): the card details read from a contactless card, passed back in an Intent extra.
 * toString masks the card number and CVV.
 */
package sdk.payment.core.models;

import java.io.Serializable;

public class CreditCardData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String nameOnCard;
    public String cardNumber;
    public String cvvNumber;
    public String expirationDateRaw;
    public int expirationMonth;
    public int expirationYear;

    public CreditCardData() {
    }

    @Override
    public String toString() {
        String digits = cardNumber == null ? "" : cardNumber.replaceAll("\\D", "");
        String masked = digits.length() > 4 ? "**** " + digits.substring(digits.length() - 4) : digits;
        return "CreditCardData{nameOnCard=" + nameOnCard
                + ", cardNumber=" + masked
                + ", cvvNumber=" + (cvvNumber == null || cvvNumber.isEmpty() ? "" : "***")
                + ", expirationMonth=" + expirationMonth
                + ", expirationYear=" + expirationYear
                + ", expirationDateRaw=" + expirationDateRaw + "}";
    }
}
