package app.base.core.models;

/** The card the add-card form was filled with. */
public final class CardInfo {
    public String cardNumber;
    public String expiryMonth;
    public String expiryYear;
    public String cvv;
    public String nameOnCard;
    public String nickName;
}
