/*
 * Holds one order as Gson maps it from JSON, with its numeric values as doubles and ints and the
 * delivery address as a nested AddressModel. Item, payment and tax lists and the status stay as
 * raw Gson JSON trees instead of typed objects, so code reading those fields must walk the
 * JsonArray or JsonElement itself. equals, hashCode and toString turn the fields into a value
 * comparison, a combined hash and a readable dump, and the address takes part through its own
 * methods.
 */
package app.order;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public final class OrderHm {
    @SerializedName("changedAmount")
    public double changedAmount;
    @SerializedName("currency")
    public String currency;
    /**
     * Kept as an unparsed JSON array; Gson's JsonArray compares and hashes by its elements, so two
     * orders with the same item list in the same order match on this field.
     */
    @SerializedName("itemDetails")
    public JsonArray itemDetails;
    @SerializedName("onlineOfflineOrderType")
    public String onlineOfflineOrderType;
    @SerializedName("onlineOfflineOrderTypeText")
    public String onlineOfflineOrderTypeText;
    @SerializedName("orderAmountDisc")
    public double orderAmountDisc;
    @SerializedName("orderCgst")
    public double orderCgst;
    @SerializedName("orderCgstAmount")
    public double orderCgstAmount;
    @SerializedName("orderCreatedTime")
    public String orderCreatedTime;
    @SerializedName("orderCustomerEmail")
    public String orderCustomerEmail;
    @SerializedName("orderCustomerId")
    public int orderCustomerId;
    @SerializedName("orderCustomerName")
    public String orderCustomerName;
    /**
     * A typed nested object, unlike the other structured fields; equals and hashCode reach into it
     * through AddressModel's own methods, and a null address matches only another null.
     */
    @SerializedName("orderDeliveryAddress")
    public AddressModel orderDeliveryAddress;
    @SerializedName("orderId")
    public int orderId;
    @SerializedName("orderIgst")
    public double orderIgst;
    @SerializedName("orderIgstAmount")
    public double orderIgstAmount;
    /**
     * Coordinates are doubles here, whereas AddressModel holds its latitude and longitude as
     * strings.
     */
    @SerializedName("orderLat")
    public double orderLat;
    @SerializedName("orderLong")
    public double orderLong;
    @SerializedName("orderModifiedTime")
    public String orderModifiedTime;
    @SerializedName("orderOutletId")
    public int orderOutletId;
    @SerializedName("orderOutletName")
    public String orderOutletName;
    @SerializedName("orderOutletAddress")
    public String orderOutletAddress;
    @SerializedName("orderPayableAmount")
    public double orderPayableAmount;
    @SerializedName("orderPercentDisc")
    public double orderPercentDisc;
    @SerializedName("orderPercentDiscAmount")
    public double orderPercentDiscAmount;
    @SerializedName("orderDeliveryCharges")
    public double orderDeliveryCharges;
    @SerializedName("orderServiceCharges")
    public double orderServiceCharges;
    @SerializedName("orderServiceChargesAmount")
    public double orderServiceChargesAmount;
    @SerializedName("orderSgst")
    public double orderSgst;
    @SerializedName("orderSgstAmount")
    public double orderSgstAmount;
    /**
     * Declared as the general JsonElement, so it accepts any JSON shape for this key, whether
     * array, object or primitive, and callers must check which one arrived before reading it.
     */
    @SerializedName("orderStatus")
    public JsonElement orderStatus;
    @SerializedName("orderStatusCount")
    public int orderStatusCount;
    @SerializedName("orderStatusTypeId")
    public int orderStatusTypeId;
    @SerializedName("orderTime")
    public String orderTime;
    @SerializedName("orderTotalAmount")
    public double orderTotalAmount;
    @SerializedName("orderType")
    public int orderType;
    /**
     * The key is paymentsDetails with an s, unlike OrderModel's paymentDetails key, and the value
     * is held as a raw array rather than typed detail objects.
     */
    @SerializedName("paymentsDetails")
    public JsonArray paymentsDetails;
    @SerializedName("restaurantCharge")
    public double restaurantCharge;
    @SerializedName("slipId")
    public int slipId;
    /**
     * A raw JSON array here, while OrderModel maps the same key to a typed list of OrderTaxDetail.
     */
    @SerializedName("orderTaxDetails")
    public JsonArray orderTaxDetails;
    @SerializedName("statusDescription")
    public String statusDescription;

    public boolean equals(Object obj) {
        // The inverted test returns true at the bottom for the same reference; for any other
        // argument, instanceof fails on null or a foreign type and the method returns false.
        if (this != obj) {
            if (obj instanceof OrderHm) {
                OrderHm order = (OrderHm) obj;
                // Doubles go through Double.compare rather than ==, which makes NaN equal to NaN
                // and 0.0 unequal to -0.0; an orderAmountDisc of 0.0 against -0.0 yields a nonzero
                // compare, so the orders differ. This matches Double.hashCode, which also
                // separates the two zeros. The JSON tree fields compare structurally, and every
                // other reference field uses Objects.equals, where two nulls match.
                return Double.compare(this.changedAmount, order.changedAmount) == 0 && Objects.equals(this.currency, order.currency) && Objects.equals(this.itemDetails, order.itemDetails) && Objects.equals(this.onlineOfflineOrderType, order.onlineOfflineOrderType) && Objects.equals(this.onlineOfflineOrderTypeText, order.onlineOfflineOrderTypeText) && Double.compare(this.orderAmountDisc, order.orderAmountDisc) == 0 && Double.compare(this.orderCgst, order.orderCgst) == 0 && Double.compare(this.orderCgstAmount, order.orderCgstAmount) == 0 && Objects.equals(this.orderCreatedTime, order.orderCreatedTime) && Objects.equals(this.orderCustomerEmail, order.orderCustomerEmail) && Objects.equals(this.orderCustomerName, order.orderCustomerName) && Objects.equals(this.orderDeliveryAddress, order.orderDeliveryAddress) && Double.compare(this.orderIgst, order.orderIgst) == 0 && Double.compare(this.orderIgstAmount, order.orderIgstAmount) == 0 && Double.compare(this.orderLat, order.orderLat) == 0 && Double.compare(this.orderLong, order.orderLong) == 0 && Objects.equals(this.orderModifiedTime, order.orderModifiedTime) && Objects.equals(this.orderOutletName, order.orderOutletName) && Objects.equals(this.orderOutletAddress, order.orderOutletAddress) && Double.compare(this.orderPayableAmount, order.orderPayableAmount) == 0 && Double.compare(this.orderPercentDisc, order.orderPercentDisc) == 0 && Double.compare(this.orderPercentDiscAmount, order.orderPercentDiscAmount) == 0 && Double.compare(this.orderDeliveryCharges, order.orderDeliveryCharges) == 0 && Double.compare(this.orderServiceCharges, order.orderServiceCharges) == 0 && Double.compare(this.orderServiceChargesAmount, order.orderServiceChargesAmount) == 0 && Double.compare(this.orderSgst, order.orderSgst) == 0 && Double.compare(this.orderSgstAmount, order.orderSgstAmount) == 0 && Objects.equals(this.orderStatus, order.orderStatus) && Objects.equals(this.orderTime, order.orderTime) && Double.compare(this.orderTotalAmount, order.orderTotalAmount) == 0 && Objects.equals(this.paymentsDetails, order.paymentsDetails) && Double.compare(this.restaurantCharge, order.restaurantCharge) == 0 && Objects.equals(this.orderTaxDetails, order.orderTaxDetails) && Objects.equals(this.statusDescription, order.statusDescription);
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Int overflow from the repeated multiply by 31 wraps silently, which a hash tolerates.
        int result = 0;
        // Double.hashCode folds the 64 raw bits of the value into an int by XOR-ing the upper and
        // lower halves, so 0.0 adds 0 and 1.0 adds 1072693248 before the next multiply.
        result = result * 31 + Double.hashCode(this.changedAmount);
        result = result * 31 + Objects.hashCode(this.currency);
        // A null JSON tree adds 0 through Objects.hashCode; a present one adds a hash built from
        // its elements.
        result = result * 31 + Objects.hashCode(this.itemDetails);
        result = result * 31 + Objects.hashCode(this.onlineOfflineOrderType);
        result = result * 31 + Objects.hashCode(this.onlineOfflineOrderTypeText);
        result = result * 31 + Double.hashCode(this.orderAmountDisc);
        result = result * 31 + Double.hashCode(this.orderCgst);
        result = result * 31 + Double.hashCode(this.orderCgstAmount);
        result = result * 31 + Objects.hashCode(this.orderCreatedTime);
        result = result * 31 + Objects.hashCode(this.orderCustomerEmail);
        // Int fields add their own value, so an orderCustomerId of 42 adds exactly 42 at this
        // step.
        result = result * 31 + this.orderCustomerId;
        result = result * 31 + Objects.hashCode(this.orderCustomerName);
        // Delegates to AddressModel.hashCode, so a change to any address field changes this
        // order's hash as well.
        result = result * 31 + Objects.hashCode(this.orderDeliveryAddress);
        result = result * 31 + this.orderId;
        result = result * 31 + Double.hashCode(this.orderIgst);
        result = result * 31 + Double.hashCode(this.orderIgstAmount);
        result = result * 31 + Double.hashCode(this.orderLat);
        result = result * 31 + Double.hashCode(this.orderLong);
        result = result * 31 + Objects.hashCode(this.orderModifiedTime);
        result = result * 31 + this.orderOutletId;
        result = result * 31 + Objects.hashCode(this.orderOutletName);
        result = result * 31 + Objects.hashCode(this.orderOutletAddress);
        result = result * 31 + Double.hashCode(this.orderPayableAmount);
        result = result * 31 + Double.hashCode(this.orderPercentDisc);
        result = result * 31 + Double.hashCode(this.orderPercentDiscAmount);
        result = result * 31 + Double.hashCode(this.orderDeliveryCharges);
        result = result * 31 + Double.hashCode(this.orderServiceCharges);
        result = result * 31 + Double.hashCode(this.orderServiceChargesAmount);
        result = result * 31 + Double.hashCode(this.orderSgst);
        result = result * 31 + Double.hashCode(this.orderSgstAmount);
        result = result * 31 + Objects.hashCode(this.orderStatus);
        result = result * 31 + this.orderStatusCount;
        result = result * 31 + this.orderStatusTypeId;
        result = result * 31 + Objects.hashCode(this.orderTime);
        result = result * 31 + Double.hashCode(this.orderTotalAmount);
        result = result * 31 + this.orderType;
        result = result * 31 + Objects.hashCode(this.paymentsDetails);
        result = result * 31 + Double.hashCode(this.restaurantCharge);
        result = result * 31 + this.slipId;
        result = result * 31 + Objects.hashCode(this.orderTaxDetails);
        result = result * 31 + Objects.hashCode(this.statusDescription);
        return result;
    }

    /**
     * Labels appear in this fixed order. Appending a null reference writes null.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OrderHM(changedAmount=");
        // Doubles print in Double.toString form, so an amount of 5 appears as 5.0, and very large
        // or very small values switch to exponent notation.
        sb.append(this.changedAmount);
        sb.append(", currency=");
        sb.append(this.currency);
        sb.append(", itemDetails=");
        // JSON tree fields print as their compact JSON text through JsonElement.toString.
        sb.append(this.itemDetails);
        sb.append(", onlineOfflineOrderType=");
        sb.append(this.onlineOfflineOrderType);
        sb.append(", onlineOfflineOrderTypeText=");
        sb.append(this.onlineOfflineOrderTypeText);
        sb.append(", orderAmountDisc=");
        sb.append(this.orderAmountDisc);
        sb.append(", orderCgst=");
        sb.append(this.orderCgst);
        sb.append(", orderCgstAmount=");
        sb.append(this.orderCgstAmount);
        sb.append(", orderCreatedTime=");
        sb.append(this.orderCreatedTime);
        sb.append(", orderCustomerEmail=");
        sb.append(this.orderCustomerEmail);
        sb.append(", orderCustomerId=");
        sb.append(this.orderCustomerId);
        sb.append(", orderCustomerName=");
        sb.append(this.orderCustomerName);
        sb.append(", orderDeliveryAddress=");
        // The nested address prints through AddressModel.toString, so its labelled fields appear
        // inline within this string.
        sb.append(this.orderDeliveryAddress);
        sb.append(", orderId=");
        sb.append(this.orderId);
        sb.append(", orderIgst=");
        sb.append(this.orderIgst);
        sb.append(", orderIgstAmount=");
        sb.append(this.orderIgstAmount);
        sb.append(", orderLat=");
        sb.append(this.orderLat);
        sb.append(", orderLong=");
        sb.append(this.orderLong);
        sb.append(", orderModifiedTime=");
        sb.append(this.orderModifiedTime);
        sb.append(", orderOutletId=");
        sb.append(this.orderOutletId);
        sb.append(", orderOutletName=");
        sb.append(this.orderOutletName);
        sb.append(", orderOutletAddress=");
        sb.append(this.orderOutletAddress);
        sb.append(", orderPayableAmount=");
        sb.append(this.orderPayableAmount);
        sb.append(", orderPercentDisc=");
        sb.append(this.orderPercentDisc);
        sb.append(", orderPercentDiscAmount=");
        sb.append(this.orderPercentDiscAmount);
        sb.append(", orderDeliveryCharges=");
        sb.append(this.orderDeliveryCharges);
        sb.append(", orderServiceCharges=");
        sb.append(this.orderServiceCharges);
        sb.append(", orderServiceChargesAmount=");
        sb.append(this.orderServiceChargesAmount);
        sb.append(", orderSgst=");
        sb.append(this.orderSgst);
        sb.append(", orderSgstAmount=");
        sb.append(this.orderSgstAmount);
        sb.append(", orderStatus=");
        sb.append(this.orderStatus);
        sb.append(", orderStatusCount=");
        sb.append(this.orderStatusCount);
        sb.append(", orderStatusTypeId=");
        sb.append(this.orderStatusTypeId);
        sb.append(", orderTime=");
        sb.append(this.orderTime);
        sb.append(", orderTotalAmount=");
        sb.append(this.orderTotalAmount);
        sb.append(", orderType=");
        sb.append(this.orderType);
        sb.append(", paymentsDetails=");
        sb.append(this.paymentsDetails);
        sb.append(", restaurantCharge=");
        sb.append(this.restaurantCharge);
        sb.append(", slipId=");
        sb.append(this.slipId);
        sb.append(", orderTaxDetails=");
        sb.append(this.orderTaxDetails);
        sb.append(", statusDescription=");
        sb.append(this.statusDescription);
        // Closes the parenthesis opened by the prefix; the result contains no line breaks, so it
        // fits on one log line.
        sb.append(")");
        return sb.toString();
    }
}
