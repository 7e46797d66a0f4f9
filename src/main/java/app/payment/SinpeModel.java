package app.payment;

import com.google.gson.annotations.SerializedName;

/**
 * One saved payment entry (a card, or a SINPE number) that listeners pass along as the selected
 * entry. Only the last four digits of a card are kept with it.
 */
public final class SinpeModel {
    @SerializedName("cardLastNum")
    public String cardLastNum;
    @SerializedName("cardNumber")
    public String cardNumber;
    @SerializedName("nickName")
    public String nickName;
}
