/*
 * Holds one order as Gson maps it from JSON, keeping almost all amounts, ids, coordinates and
 * times as the strings received, with no parsing or validation in this class. Items, status and
 * the delivery address stay as raw Gson JSON trees, while tax and payment entries map to the typed
 * nested classes OrderTaxDetail and PaymentDetail. equals, hashCode and toString share one field
 * list, so they agree on which fields make up an order's value; a few fields, such as orderMode
 * and the user contact fields, sit outside that list. Setters for some fields reject null through
 * Kotlin's runtime check before assigning.
 */
package app.order;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class OrderModel {
    /**
     * Stored as text here, whereas OrderHm reads the same key as a double; no conversion happens
     * in this class, so callers parse it and must handle malformed text.
     */
    @SerializedName("orderLat")
    public String orderLat;
    @SerializedName("orderLong")
    public String orderLong;
    @SerializedName("minimumAmountFreeDelivery")
    public String minimumAmountFreeDelivery;
    @SerializedName("orderDeliveryChargesApply")
    public String orderDeliveryChargesApply;
    @SerializedName("orderRiderType")
    public String orderRiderType;
    @SerializedName("orderDistance")
    public String orderDistance;
    @SerializedName("orderOutletLatitude")
    public String orderOutletLatitude;
    @SerializedName("orderOutletLongitude")
    public String orderOutletLongitude;
    @SerializedName("orderCgst")
    public String orderCgst;
    @SerializedName("orderCurrency")
    public String orderCurrency;
    /**
     * Gson builds each list element as a PaymentDetail, and equals compares the lists element by
     * element, in order, through PaymentDetail.equals.
     */
    @SerializedName("paymentDetails")
    public List<PaymentDetail> paymentDetails;
    /**
     * Declared as the concrete ArrayList, so Gson creates an ArrayList of OrderTaxDetail objects
     * for this key.
     */
    @SerializedName("orderTaxDetails")
    public ArrayList<OrderTaxDetail> orderTaxDetails;
    @SerializedName("orderId")
    public String orderId;
    @SerializedName("orderIgst")
    public String orderIgst;
    @SerializedName("orderOutletId")
    public String orderOutletId;
    public Integer isCashPaymentEnable;
    /**
     * A boxed Integer, so a missing key leaves null; unboxing it to int without a check throws
     * NullPointerException, while equals and hashCode handle null through Objects.
     */
    @SerializedName("isPaytmPaymentEnable")
    public Integer isPaytmPaymentEnable;
    @SerializedName("isCardPaymentEnable")
    public Integer isCardPaymentEnable;
    @SerializedName("orderDeliveryCharges")
    public String orderDeliveryCharges;
    @SerializedName("orderServiceCharges")
    public String orderServiceCharges;
    @SerializedName("orderSgst")
    public String orderSgst;
    @SerializedName("orderTime")
    public String orderTime;
    @SerializedName("orderType")
    public String orderType;
    @SerializedName("orderTypeText")
    public String orderTypeText;
    @SerializedName("orderOutletName")
    public String orderOutletName;
    @SerializedName("orderOutletAddress")
    public String orderOutletAddress;
    /**
     * A raw JSON array of items; no item type is mapped, so code reading it walks the array and
     * its objects itself.
     */
    @SerializedName("itemDetails")
    public JsonArray itemDetails;
    @SerializedName("orderAmountDisc")
    public String orderAmountDisc;
    @SerializedName("restaurantCharge")
    public String restaurantCharge;
    @SerializedName("orderCgstAmount")
    public String orderCgstAmount;
    @SerializedName("orderCreatedTime")
    public String orderCreatedTime;
    @SerializedName("orderCustomerId")
    public String orderCustomerId;
    @SerializedName("orderEmployeeId")
    public String orderEmployeeId;
    @SerializedName("orderIgstAmount")
    public String orderIgstAmount;
    @SerializedName("orderModifiedTime")
    public String orderModifiedTime;
    @SerializedName("orderPayableAmount")
    public String orderPayableAmount;
    @SerializedName("orderPercentDisc")
    public String orderPercentDisc;
    @SerializedName("orderPercentDiscAmount")
    public String orderPercentDiscAmount;
    @SerializedName("orderServiceChargesAmount")
    public String orderServiceChargesAmount;
    @SerializedName("orderSgstAmount")
    public String orderSgstAmount;
    @SerializedName("orderSlipString")
    public String orderSlipString;
    /**
     * Declared as JsonArray, which is narrower than the general JsonElement that OrderHm uses for
     * the same key.
     */
    @SerializedName("orderStatus")
    public JsonArray orderStatus;
    @SerializedName("orderTotalAmount")
    public String orderTotalAmount;
    @SerializedName("orderCustomerEmail")
    public String orderCustomerEmail;
    @SerializedName("orderUserId")
    public String orderUserId;
    @SerializedName("orderCustomerName")
    public String orderCustomerName;
    @SerializedName("orderUserName")
    public String orderUserName;
    @SerializedName("orderUserEmail")
    public String orderUserEmail;
    @SerializedName("orderCustomerMobile")
    public String orderCustomerMobile;
    @SerializedName("orderCustomerDialingCode")
    public String orderCustomerDialingCode;
    /**
     * A raw JSON tree rather than OrderHm's typed AddressModel, and outside the equals, hashCode
     * and toString field list, so address differences alone never make two orders unequal.
     */
    @SerializedName("orderDeliveryAddress")
    public JsonElement orderDeliveryAddress;
    @SerializedName("orderMode")
    public String orderMode;

    /**
     * Two orders that differ only in orderUserName, orderUserEmail, orderCustomerMobile,
     * orderCustomerDialingCode, orderDeliveryAddress or orderMode compare equal, because those six
     * fields are not compared.
     */
    @Override
    public boolean equals(Object obj) {
        // The same reference returns true at the bottom; any other argument is compared only if it
        // is an OrderModel, and instanceof rejects null.
        if (this != obj) {
            if (obj instanceof OrderModel) {
                OrderModel orderModel = (OrderModel) obj;
                // Every field goes through Objects.equals, so strings match only on exact text: an
                // orderPayableAmount of "10" differs from "10.00". The flags compare by Integer
                // value, with null matching only null; the JSON arrays compare by their elements;
                // and both lists compare in element order through the nested classes' equals.
                return Objects.equals(this.itemDetails, orderModel.itemDetails) && Objects.equals(this.orderAmountDisc, orderModel.orderAmountDisc) && Objects.equals(this.restaurantCharge, orderModel.restaurantCharge) && Objects.equals(this.orderLat, orderModel.orderLat) && Objects.equals(this.orderLong, orderModel.orderLong) && Objects.equals(this.orderCgst, orderModel.orderCgst) && Objects.equals(this.orderCgstAmount, orderModel.orderCgstAmount) && Objects.equals(this.orderCreatedTime, orderModel.orderCreatedTime) && Objects.equals(this.orderCurrency, orderModel.orderCurrency) && Objects.equals(this.orderCustomerId, orderModel.orderCustomerId) && Objects.equals(this.orderDeliveryCharges, orderModel.orderDeliveryCharges) && Objects.equals(this.orderDistance, orderModel.orderDistance) && Objects.equals(this.minimumAmountFreeDelivery, orderModel.minimumAmountFreeDelivery) && Objects.equals(this.orderDeliveryChargesApply, orderModel.orderDeliveryChargesApply) && Objects.equals(this.orderEmployeeId, orderModel.orderEmployeeId) && Objects.equals(this.orderId, orderModel.orderId) && Objects.equals(this.orderIgst, orderModel.orderIgst) && Objects.equals(this.orderIgstAmount, orderModel.orderIgstAmount) && Objects.equals(this.orderModifiedTime, orderModel.orderModifiedTime) && Objects.equals(this.orderOutletId, orderModel.orderOutletId) && Objects.equals(this.orderRiderType, orderModel.orderRiderType) && Objects.equals(this.orderOutletName, orderModel.orderOutletName) && Objects.equals(this.orderOutletAddress, orderModel.orderOutletAddress) && Objects.equals(this.orderOutletLatitude, orderModel.orderOutletLatitude) && Objects.equals(this.orderOutletLongitude, orderModel.orderOutletLongitude) && Objects.equals(this.isCashPaymentEnable, orderModel.isCashPaymentEnable) && Objects.equals(this.isPaytmPaymentEnable, orderModel.isPaytmPaymentEnable) && Objects.equals(this.isCardPaymentEnable, orderModel.isCardPaymentEnable) && Objects.equals(this.orderPayableAmount, orderModel.orderPayableAmount) && Objects.equals(this.orderPercentDisc, orderModel.orderPercentDisc) && Objects.equals(this.orderPercentDiscAmount, orderModel.orderPercentDiscAmount) && Objects.equals(this.orderServiceCharges, orderModel.orderServiceCharges) && Objects.equals(this.orderServiceChargesAmount, orderModel.orderServiceChargesAmount) && Objects.equals(this.orderSgst, orderModel.orderSgst) && Objects.equals(this.orderSgstAmount, orderModel.orderSgstAmount) && Objects.equals(this.orderSlipString, orderModel.orderSlipString) && Objects.equals(this.orderStatus, orderModel.orderStatus) && Objects.equals(this.orderTime, orderModel.orderTime) && Objects.equals(this.orderTotalAmount, orderModel.orderTotalAmount) && Objects.equals(this.orderType, orderModel.orderType) && Objects.equals(this.orderTypeText, orderModel.orderTypeText) && Objects.equals(this.orderCustomerEmail, orderModel.orderCustomerEmail) && Objects.equals(this.orderUserId, orderModel.orderUserId) && Objects.equals(this.orderCustomerName, orderModel.orderCustomerName) && Objects.equals(this.orderTaxDetails, orderModel.orderTaxDetails) && Objects.equals(this.paymentDetails, orderModel.paymentDetails);
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Each field's hash except the last is multiplied by 31 once and summed, then the
        // paymentDetails hash is added without a multiply; null fields add 0 and int overflow
        // wraps. With only orderId set, to a string hashing to 7, and a payment list hashing to 3,
        // the result is 7 * 31 + 3 = 220. The fields are exactly those that equals compares, so
        // equal orders hash alike.
        return (((((((((((((((((((((((((((((((((((((((((((((Objects.hashCode(this.itemDetails) * 31) + Objects.hashCode(this.orderAmountDisc) * 31) + Objects.hashCode(this.restaurantCharge) * 31) + Objects.hashCode(this.orderLat) * 31) + Objects.hashCode(this.orderLong) * 31) + Objects.hashCode(this.orderCgst) * 31) + Objects.hashCode(this.orderCgstAmount) * 31) + Objects.hashCode(this.orderCreatedTime) * 31) + Objects.hashCode(this.orderCurrency) * 31) + Objects.hashCode(this.orderCustomerId) * 31) + Objects.hashCode(this.orderDeliveryCharges) * 31) + Objects.hashCode(this.orderDistance) * 31) + Objects.hashCode(this.minimumAmountFreeDelivery) * 31) + Objects.hashCode(this.orderDeliveryChargesApply) * 31) + Objects.hashCode(this.orderEmployeeId) * 31) + Objects.hashCode(this.orderId) * 31) + Objects.hashCode(this.orderIgst) * 31) + Objects.hashCode(this.orderIgstAmount) * 31) + Objects.hashCode(this.orderModifiedTime) * 31) + Objects.hashCode(this.orderOutletId) * 31) + Objects.hashCode(this.orderRiderType) * 31) + Objects.hashCode(this.orderOutletName) * 31) + Objects.hashCode(this.orderOutletAddress) * 31) + Objects.hashCode(this.orderOutletLatitude) * 31) + Objects.hashCode(this.orderOutletLongitude) * 31) + Objects.hashCode(this.isCashPaymentEnable) * 31) + Objects.hashCode(this.isPaytmPaymentEnable) * 31) + Objects.hashCode(this.isCardPaymentEnable) * 31) + Objects.hashCode(this.orderPayableAmount) * 31) + Objects.hashCode(this.orderPercentDisc) * 31) + Objects.hashCode(this.orderPercentDiscAmount) * 31) + Objects.hashCode(this.orderServiceCharges) * 31) + Objects.hashCode(this.orderServiceChargesAmount) * 31) + Objects.hashCode(this.orderSgst) * 31) + Objects.hashCode(this.orderSgstAmount) * 31) + Objects.hashCode(this.orderSlipString) * 31) + Objects.hashCode(this.orderStatus) * 31) + Objects.hashCode(this.orderTime) * 31) + Objects.hashCode(this.orderTotalAmount) * 31) + Objects.hashCode(this.orderType) * 31) + Objects.hashCode(this.orderTypeText) * 31) + Objects.hashCode(this.orderCustomerEmail) * 31) + Objects.hashCode(this.orderUserId) * 31) + Objects.hashCode(this.orderCustomerName) * 31) + Objects.hashCode(this.orderTaxDetails) * 31) + Objects.hashCode(this.paymentDetails);
    }

    public String toString() {
        // Prints the equals field list in the same order; null fields appear as the text null, and
        // the nested lists print each element through its own toString.
        StringBuilder sb = new StringBuilder();
        // The prefix is the literal text OrderM(, not the class name, which matters when searching
        // logs.
        sb.append("OrderM(itemDetails=");
        sb.append(this.itemDetails);
        sb.append(", orderAmountDisc=");
        sb.append(this.orderAmountDisc);
        sb.append(", restaurantCharge=");
        sb.append(this.restaurantCharge);
        sb.append(", orderLat=");
        sb.append(this.orderLat);
        sb.append(", orderLong=");
        sb.append(this.orderLong);
        sb.append(", orderCgst=");
        sb.append(this.orderCgst);
        sb.append(", orderCgstAmount=");
        sb.append(this.orderCgstAmount);
        sb.append(", orderCreatedTime=");
        sb.append(this.orderCreatedTime);
        sb.append(", orderCurrency=");
        sb.append(this.orderCurrency);
        sb.append(", orderCustomerId=");
        sb.append(this.orderCustomerId);
        sb.append(", orderDeliveryCharges=");
        sb.append(this.orderDeliveryCharges);
        sb.append(", orderDistance=");
        sb.append(this.orderDistance);
        sb.append(", minimumAmountFreeDelivery=");
        sb.append(this.minimumAmountFreeDelivery);
        sb.append(", orderDeliveryChargesApply=");
        sb.append(this.orderDeliveryChargesApply);
        sb.append(", orderEmployeeId=");
        sb.append(this.orderEmployeeId);
        sb.append(", orderId=");
        sb.append(this.orderId);
        sb.append(", orderIgst=");
        sb.append(this.orderIgst);
        sb.append(", orderIgstAmount=");
        sb.append(this.orderIgstAmount);
        sb.append(", orderModifiedTime=");
        sb.append(this.orderModifiedTime);
        sb.append(", orderOutletId=");
        sb.append(this.orderOutletId);
        sb.append(", orderRiderType=");
        sb.append(this.orderRiderType);
        sb.append(", orderOutletName=");
        sb.append(this.orderOutletName);
        sb.append(", orderOutletAddress=");
        sb.append(this.orderOutletAddress);
        sb.append(", orderOutletLatitude=");
        sb.append(this.orderOutletLatitude);
        sb.append(", orderOutletLongitude=");
        sb.append(this.orderOutletLongitude);
        sb.append(", isCashPaymentEnable=");
        sb.append(this.isCashPaymentEnable);
        sb.append(", isPaytmPaymentEnable=");
        sb.append(this.isPaytmPaymentEnable);
        sb.append(", isCardPaymentEnable=");
        sb.append(this.isCardPaymentEnable);
        sb.append(", orderPayableAmount=");
        sb.append(this.orderPayableAmount);
        sb.append(", orderPercentDisc=");
        sb.append(this.orderPercentDisc);
        sb.append(", orderPercentDiscAmount=");
        sb.append(this.orderPercentDiscAmount);
        sb.append(", orderServiceCharges=");
        sb.append(this.orderServiceCharges);
        sb.append(", orderServiceChargesAmount=");
        sb.append(this.orderServiceChargesAmount);
        sb.append(", orderSgst=");
        sb.append(this.orderSgst);
        sb.append(", orderSgstAmount=");
        sb.append(this.orderSgstAmount);
        sb.append(", orderSlipString=");
        sb.append(this.orderSlipString);
        sb.append(", orderStatus=");
        sb.append(this.orderStatus);
        sb.append(", orderTime=");
        sb.append(this.orderTime);
        sb.append(", orderTotalAmount=");
        sb.append(this.orderTotalAmount);
        sb.append(", orderType=");
        sb.append(this.orderType);
        sb.append(", orderTypeText=");
        sb.append(this.orderTypeText);
        sb.append(", orderCustomerEmail=");
        sb.append(this.orderCustomerEmail);
        sb.append(", orderUserId=");
        sb.append(this.orderUserId);
        sb.append(", orderCustomerName=");
        sb.append(this.orderCustomerName);
        sb.append(", orderTaxDetails=");
        sb.append(this.orderTaxDetails);
        sb.append(", paymentDetails=");
        sb.append(this.paymentDetails);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Only some fields have setters. orderId, orderTime, the payment flags and the two lists are
     * written directly or by Gson, and a direct write to any public field skips the null check made
     * here.
     */
    public final void setOrderLat(String orderLat) {
        // The check runs before the assignment, so a null argument throws and leaves the previous
        // value in place; <set-?> is only the parameter name shown in the exception message.
        Intrinsics.checkNotNullParameter(orderLat, "<set-?>");
        this.orderLat = orderLat;
    }

    public final void setOrderLong(String orderLong) {
        Intrinsics.checkNotNullParameter(orderLong, "<set-?>");
        this.orderLong = orderLong;
    }

    public final void setMinimumAmountFreeDelivery(String minimumAmountFreeDelivery) {
        // Only null is rejected; any non-null text, including text that is not a number, is stored
        // as given.
        Intrinsics.checkNotNullParameter(minimumAmountFreeDelivery, "<set-?>");
        this.minimumAmountFreeDelivery = minimumAmountFreeDelivery;
    }

    public final void setOrderDeliveryChargesApply(String orderDeliveryChargesApply) {
        Intrinsics.checkNotNullParameter(orderDeliveryChargesApply, "<set-?>");
        this.orderDeliveryChargesApply = orderDeliveryChargesApply;
    }

    public final void setOrderRiderType(String orderRiderType) {
        Intrinsics.checkNotNullParameter(orderRiderType, "<set-?>");
        this.orderRiderType = orderRiderType;
    }

    public final void setOrderDistance(String orderDistance) {
        // Distance is held as text; equals compares it exactly and nothing here converts it.
        Intrinsics.checkNotNullParameter(orderDistance, "<set-?>");
        this.orderDistance = orderDistance;
    }

    public final void setOrderOutletLatitude(String orderOutletLatitude) {
        Intrinsics.checkNotNullParameter(orderOutletLatitude, "<set-?>");
        this.orderOutletLatitude = orderOutletLatitude;
    }

    public final void setOrderOutletLongitude(String orderOutletLongitude) {
        Intrinsics.checkNotNullParameter(orderOutletLongitude, "<set-?>");
        this.orderOutletLongitude = orderOutletLongitude;
    }

    public final void setOrderCgst(String orderCgst) {
        // Replacing this value changes the results of equals and hashCode, so an instance stored
        // as a key in a hash set or map should not be changed through this setter while it is
        // there.
        Intrinsics.checkNotNullParameter(orderCgst, "<set-?>");
        this.orderCgst = orderCgst;
    }

    public final void setOrderCurrency(String orderCurrency) {
        Intrinsics.checkNotNullParameter(orderCurrency, "<set-?>");
        this.orderCurrency = orderCurrency;
    }

    public final void setOrderIgst(String orderIgst) {
        Intrinsics.checkNotNullParameter(orderIgst, "<set-?>");
        this.orderIgst = orderIgst;
    }

    public final void setOrderOutletId(String orderOutletId) {
        // The outlet id is stored as text, so equals treats "07" and "7" as different ids.
        Intrinsics.checkNotNullParameter(orderOutletId, "<set-?>");
        this.orderOutletId = orderOutletId;
    }

    public final void setOrderDeliveryCharges(String orderDeliveryCharges) {
        Intrinsics.checkNotNullParameter(orderDeliveryCharges, "<set-?>");
        this.orderDeliveryCharges = orderDeliveryCharges;
    }

    public final void setOrderServiceCharges(String orderServiceCharges) {
        Intrinsics.checkNotNullParameter(orderServiceCharges, "<set-?>");
        this.orderServiceCharges = orderServiceCharges;
    }

    public final void setOrderSgst(String orderSgst) {
        Intrinsics.checkNotNullParameter(orderSgst, "<set-?>");
        this.orderSgst = orderSgst;
    }

    public final void setOrderType(String orderType) {
        // orderType is a string here, while OrderHm reads the same key as an int; this setter
        // performs no conversion between the two.
        Intrinsics.checkNotNullParameter(orderType, "<set-?>");
        this.orderType = orderType;
    }

    public final void setOrderTypeText(String orderTypeText) {
        Intrinsics.checkNotNullParameter(orderTypeText, "<set-?>");
        this.orderTypeText = orderTypeText;
    }

    public final void setOrderOutletName(String orderOutletName) {
        Intrinsics.checkNotNullParameter(orderOutletName, "<set-?>");
        this.orderOutletName = orderOutletName;
    }

    public final void setOrderMode(String orderMode) {
        // orderMode takes no part in equals, hashCode or toString, so changing it through this
        // setter leaves those results unchanged.
        Intrinsics.checkNotNullParameter(orderMode, "<set-?>");
        this.orderMode = orderMode;
    }

    public final void setOrderOutletAddress(String orderOutletAddress) {
        Intrinsics.checkNotNullParameter(orderOutletAddress, "<set-?>");
        this.orderOutletAddress = orderOutletAddress;
    }

    /**
     * One tax line of an order. Every field except taxAmount is final, so only taxAmount can
     * change after construction; because it feeds equals and hashCode, changing it while the
     * object sits in a hash-based collection leaves it filed under its old hash.
     */
    public static final class OrderTaxDetail {
        @SerializedName("taxName")
        public final String taxName;
        @SerializedName("id")
        public final int id;
        @SerializedName("taxAmount")
        public double taxAmount;
        @SerializedName("taxId")
        public final int taxId;
        @SerializedName("taxStatus")
        public final int taxStatus;
        @SerializedName("taxValue")
        public final double taxValue;

        /**
         * Gson can build the object through this constructor and then overwrite the fields found
         * in the JSON, so keys the JSON lacks keep these defaults of zero and an empty name.
         */
        public OrderTaxDetail() {
            this.id = 0;
            this.taxName = "";
            this.taxId = 0;
            this.taxValue = 0.0d;
            this.taxStatus = 0;
            this.taxAmount = 0.0d;
        }

        /**
         * The parameter order (id, taxName, taxId, taxValue, taxStatus, taxAmount) differs from
         * the field declaration order, so callers must pass arguments in this order. A null
         * taxName throws before any field is set.
         */
        public OrderTaxDetail(int id, String taxName, int taxId, double taxValue, int taxStatus, double taxAmount) {
            Intrinsics.checkNotNullParameter(taxName, "taxName");
            this.id = id;
            this.taxName = taxName;
            this.taxId = taxId;
            this.taxValue = taxValue;
            this.taxStatus = taxStatus;
            this.taxAmount = taxAmount;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof OrderTaxDetail) {
                    OrderTaxDetail orderTaxDetail = (OrderTaxDetail) obj;
                    // The doubles go through Double.compare, so NaN matches NaN and 0.0 does not
                    // match -0.0, in line with Double.hashCode; the name compares by exact text.
                    return this.id == orderTaxDetail.id && Objects.equals(this.taxName, orderTaxDetail.taxName) && this.taxId == orderTaxDetail.taxId && Double.compare(this.taxValue, orderTaxDetail.taxValue) == 0 && this.taxStatus == orderTaxDetail.taxStatus && Double.compare(this.taxAmount, orderTaxDetail.taxAmount) == 0;
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            // A 31-multiplier chain over the six fields in constructor order: for id 3 and a
            // taxName hashing to 4, the first two steps give 3 * 31 + 4 = 97, and each later field
            // multiplies the running value by 31 before adding its own hash.
            return (((((((((this.id * 31) + Objects.hashCode(this.taxName)) * 31) + this.taxId) * 31) + Double.hashCode(this.taxValue)) * 31) + this.taxStatus) * 31) + Double.hashCode(this.taxAmount);
        }

        public String toString() {
            // The labels follow the constructor's parameter order, not the field declaration
            // order.
            StringBuilder sb = new StringBuilder();
            sb.append("OrderTaxDetail(id=");
            sb.append(this.id);
            sb.append(", taxName=");
            sb.append(this.taxName);
            sb.append(", taxId=");
            sb.append(this.taxId);
            sb.append(", taxValue=");
            sb.append(this.taxValue);
            sb.append(", taxStatus=");
            sb.append(this.taxStatus);
            sb.append(", taxAmount=");
            sb.append(this.taxAmount);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * One payment entry of an order. All five fields are final strings, including the paid amount,
     * which stays as text with no numeric parsing here.
     */
    public static final class PaymentDetail {
        @SerializedName("valriVexPaymentResponse")
        public final String valriVexPaymentResponse;
        @SerializedName("paidAmount")
        public final String paidAmount;
        @SerializedName("paymentType")
        public final String paymentType;
        @SerializedName("paymentTypeName")
        public final String paymentTypeName;
        @SerializedName("cardNumber")
        public final String cardNumber;

        public PaymentDetail() {
            // Delegates to the full constructor with five empty strings, so every field starts
            // non-null; Gson can use this constructor and then overwrite the fields present in the
            // JSON.
            this("", "", "", "", "");
        }

        /**
         * cardNumber comes first and valriVexPaymentResponse last, the reverse of their places in
         * the field declarations. The null checks run in parameter order, so when several
         * arguments are null the exception names the first null one in this order.
         */
        public PaymentDetail(String cardNumber, String paidAmount, String paymentType, String paymentTypeName, String valriVexPaymentResponse) {
            Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
            Intrinsics.checkNotNullParameter(paidAmount, "paidAmount");
            Intrinsics.checkNotNullParameter(paymentType, "paymentType");
            Intrinsics.checkNotNullParameter(paymentTypeName, "paymentTypeName");
            Intrinsics.checkNotNullParameter(valriVexPaymentResponse, "valriVexPaymentResponse");
            this.cardNumber = cardNumber;
            this.paidAmount = paidAmount;
            this.paymentType = paymentType;
            this.paymentTypeName = paymentTypeName;
            this.valriVexPaymentResponse = valriVexPaymentResponse;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof PaymentDetail) {
                    PaymentDetail paymentDetail = (PaymentDetail) obj;
                    // All five fields compare by exact text through Objects.equals, so a
                    // paidAmount of "5" differs from "5.0".
                    return Objects.equals(this.cardNumber, paymentDetail.cardNumber) && Objects.equals(this.paidAmount, paymentDetail.paidAmount) && Objects.equals(this.paymentType, paymentDetail.paymentType) && Objects.equals(this.paymentTypeName, paymentDetail.paymentTypeName) && Objects.equals(this.valriVexPaymentResponse, paymentDetail.valriVexPaymentResponse);
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            // The same 31-multiplier chain as OrderTaxDetail, over the fields in constructor
            // order, with a null field adding 0.
            return (((((((Objects.hashCode(this.cardNumber) * 31) + Objects.hashCode(this.paidAmount)) * 31) + Objects.hashCode(this.paymentType)) * 31) + Objects.hashCode(this.paymentTypeName)) * 31) + Objects.hashCode(this.valriVexPaymentResponse);
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("PaymentDetail(cardNumber=");
            sb.append(this.cardNumber);
            sb.append(", paidAmount=");
            sb.append(this.paidAmount);
            sb.append(", paymentType=");
            sb.append(this.paymentType);
            sb.append(", paymentTypeName=");
            sb.append(this.paymentTypeName);
            sb.append(", valriVexPaymentResponse=");
            sb.append(this.valriVexPaymentResponse);
            sb.append(")");
            return sb.toString();
        }
    }
}
