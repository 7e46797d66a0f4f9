package app.order;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import k.m.b.c;

public final class OrderModel {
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
     * List and ArrayList hash by element content, so this object's hashCode depends on
     * PaymentDetail and OrderTaxDetail keeping their own equals and hashCode consistent.
     */
    @SerializedName("paymentDetails")
    public List<PaymentDetail> paymentDetails;
    @SerializedName("orderTaxDetails")
    public ArrayList<OrderTaxDetail> orderTaxDetails;
    @SerializedName("orderId")
    public String orderId;
    @SerializedName("orderIgst")
    public String orderIgst;
    @SerializedName("orderOutletId")
    public String orderOutletId;
    public Integer isCashPaymentEnable;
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

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof OrderModel) {
                OrderModel orderModel = (OrderModel) obj;
                // equals and hashCode must cover the same fields. When adding or removing one,
                // change both, or two equal orders could hash differently.
                return c.a(null, null) && c.a(null, null) && c.a(null, null) && c.a(this.orderLat, orderModel.orderLat) && c.a(this.orderLong, orderModel.orderLong) && c.a(this.orderCgst, orderModel.orderCgst) && c.a(null, null) && c.a(null, null) && c.a(this.orderCurrency, orderModel.orderCurrency) && c.a(null, null) && c.a(this.orderDeliveryCharges, orderModel.orderDeliveryCharges) && c.a(this.orderDistance, orderModel.orderDistance) && c.a(this.minimumAmountFreeDelivery, orderModel.minimumAmountFreeDelivery) && c.a(this.orderDeliveryChargesApply, orderModel.orderDeliveryChargesApply) && c.a(null, null) && c.a(this.orderId, orderModel.orderId) && c.a(this.orderIgst, orderModel.orderIgst) && c.a(null, null) && c.a(null, null) && c.a(this.orderOutletId, orderModel.orderOutletId) && c.a(this.orderRiderType, orderModel.orderRiderType) && c.a(this.orderOutletName, orderModel.orderOutletName) && c.a(this.orderOutletAddress, orderModel.orderOutletAddress) && c.a(this.orderOutletLatitude, orderModel.orderOutletLatitude) && c.a(this.orderOutletLongitude, orderModel.orderOutletLongitude) && c.a(this.isCashPaymentEnable, orderModel.isCashPaymentEnable) && c.a(this.isPaytmPaymentEnable, orderModel.isPaytmPaymentEnable) && c.a(this.isCardPaymentEnable, orderModel.isCardPaymentEnable) && c.a(null, null) && c.a(null, null) && c.a(null, null) && c.a(this.orderServiceCharges, orderModel.orderServiceCharges) && c.a(null, null) && c.a(this.orderSgst, orderModel.orderSgst) && c.a(null, null) && c.a(null, null) && c.a(null, null) && c.a(this.orderTime, orderModel.orderTime) && c.a(null, null) && c.a(this.orderType, orderModel.orderType) && c.a(this.orderTypeText, orderModel.orderTypeText) && c.a(null, null) && c.a(null, null) && c.a(null, null) && c.a(this.orderTaxDetails, orderModel.orderTaxDetails) && c.a(this.paymentDetails, orderModel.paymentDetails);
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Objects.hashCode returns 0 for null, so unset fields add nothing and throw nothing.
        // Every field here is public and mutable, so changing one after the object goes into a
        // HashSet or serves as a HashMap key leaves it filed under the old hash.
        return (((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((0 * 31) + 0) * 31) + 0) * 31) + Objects.hashCode(this.orderLat)) * 31) + Objects.hashCode(this.orderLong)) * 31) + Objects.hashCode(this.orderCgst)) * 31) + 0) * 31) + 0) * 31) + Objects.hashCode(this.orderCurrency)) * 31) + 0) * 31) + Objects.hashCode(this.orderDeliveryCharges)) * 31) + Objects.hashCode(this.orderDistance)) * 31) + Objects.hashCode(this.minimumAmountFreeDelivery)) * 31) + Objects.hashCode(this.orderDeliveryChargesApply)) * 31) + 0) * 31) + Objects.hashCode(this.orderId)) * 31) + Objects.hashCode(this.orderIgst)) * 31) + 0) * 31) + 0) * 31) + Objects.hashCode(this.orderOutletId)) * 31) + Objects.hashCode(this.orderRiderType)) * 31) + Objects.hashCode(this.orderOutletName)) * 31) + Objects.hashCode(this.orderOutletAddress)) * 31) + Objects.hashCode(this.orderOutletLatitude)) * 31) + Objects.hashCode(this.orderOutletLongitude)) * 31) + Objects.hashCode(this.isCashPaymentEnable)) * 31) + Objects.hashCode(this.isPaytmPaymentEnable)) * 31) + Objects.hashCode(this.isCardPaymentEnable)) * 31) + 0) * 31) + 0) * 31) + 0) * 31) + Objects.hashCode(this.orderServiceCharges)) * 31) + 0) * 31) + Objects.hashCode(this.orderSgst)) * 31) + 0) * 31) + 0) * 31) + 0) * 31) + Objects.hashCode(this.orderTime)) * 31) + 0) * 31) + Objects.hashCode(this.orderType)) * 31) + Objects.hashCode(this.orderTypeText)) * 31) + 0) * 31) + 0) * 31) + 0) * 31) + Objects.hashCode(this.orderTaxDetails)) * 31) + Objects.hashCode(this.paymentDetails);
    }

    /**
     * The lists print through their own toString, which calls OrderTaxDetail.toString and
     * PaymentDetail.toString for each element.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OrderM(itemDetails=");
        sb.append((Object) null);
        sb.append(", orderAmountDisc=");
        sb.append((String) null);
        sb.append(", restaurantCharge=");
        sb.append((String) null);
        sb.append(", orderLat=");
        sb.append(this.orderLat);
        sb.append(", orderLong=");
        sb.append(this.orderLong);
        sb.append(", orderCgst=");
        sb.append(this.orderCgst);
        sb.append(", orderCgstAmount=");
        sb.append((String) null);
        sb.append(", orderCreatedTime=");
        sb.append((String) null);
        sb.append(", orderCurrency=");
        sb.append(this.orderCurrency);
        sb.append(", orderCustomerId=");
        sb.append((String) null);
        sb.append(", orderDeliveryCharges=");
        sb.append(this.orderDeliveryCharges);
        sb.append(", orderDistance=");
        sb.append(this.orderDistance);
        sb.append(", minimumAmountFreeDelivery=");
        sb.append(this.minimumAmountFreeDelivery);
        sb.append(", orderDeliveryChargesApply=");
        sb.append(this.orderDeliveryChargesApply);
        sb.append(", orderEmployeeId=");
        sb.append((String) null);
        sb.append(", orderId=");
        sb.append(this.orderId);
        sb.append(", orderIgst=");
        sb.append(this.orderIgst);
        sb.append(", orderIgstAmount=");
        sb.append((String) null);
        sb.append(", orderModifiedTime=");
        sb.append((String) null);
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
        sb.append((String) null);
        sb.append(", orderPercentDisc=");
        sb.append((String) null);
        sb.append(", orderPercentDiscAmount=");
        sb.append((String) null);
        sb.append(", orderServiceCharges=");
        sb.append(this.orderServiceCharges);
        sb.append(", orderServiceChargesAmount=");
        sb.append((String) null);
        sb.append(", orderSgst=");
        sb.append(this.orderSgst);
        sb.append(", orderSgstAmount=");
        sb.append((String) null);
        sb.append(", orderSlipString=");
        sb.append((String) null);
        sb.append(", orderStatus=");
        sb.append((Object) null);
        sb.append(", orderTime=");
        sb.append(this.orderTime);
        sb.append(", orderTotalAmount=");
        sb.append((String) null);
        sb.append(", orderType=");
        sb.append(this.orderType);
        sb.append(", orderTypeText=");
        sb.append(this.orderTypeText);
        sb.append(", orderCustomerEmail=");
        sb.append((String) null);
        sb.append(", orderUserId=");
        sb.append((String) null);
        sb.append(", orderCustomerName=");
        sb.append((String) null);
        sb.append(", orderTaxDetails=");
        sb.append(this.orderTaxDetails);
        sb.append(", paymentDetails=");
        sb.append(this.paymentDetails);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Only some fields have setters. orderId, orderTime, the payment flags and the two lists are
     * written directly or by Gson, and a direct write to any public field skips the c.e call made
     * here.
     */
    public final void setOrderLat(String orderLat) {
        c.e(orderLat, "<set-?>");
        this.orderLat = orderLat;
    }

    public final void setOrderLong(String orderLong) {
        c.e(orderLong, "<set-?>");
        this.orderLong = orderLong;
    }

    public final void setMinimumAmountFreeDelivery(String minimumAmountFreeDelivery) {
        c.e(minimumAmountFreeDelivery, "<set-?>");
        this.minimumAmountFreeDelivery = minimumAmountFreeDelivery;
    }

    public final void setOrderDeliveryChargesApply(String orderDeliveryChargesApply) {
        c.e(orderDeliveryChargesApply, "<set-?>");
        this.orderDeliveryChargesApply = orderDeliveryChargesApply;
    }

    public final void setOrderRiderType(String orderRiderType) {
        c.e(orderRiderType, "<set-?>");
        this.orderRiderType = orderRiderType;
    }

    public final void setOrderDistance(String orderDistance) {
        c.e(orderDistance, "<set-?>");
        this.orderDistance = orderDistance;
    }

    public final void setOrderOutletLatitude(String orderOutletLatitude) {
        c.e(orderOutletLatitude, "<set-?>");
        this.orderOutletLatitude = orderOutletLatitude;
    }

    public final void setOrderOutletLongitude(String orderOutletLongitude) {
        c.e(orderOutletLongitude, "<set-?>");
        this.orderOutletLongitude = orderOutletLongitude;
    }

    public final void setOrderCgst(String orderCgst) {
        c.e(orderCgst, "<set-?>");
        this.orderCgst = orderCgst;
    }

    public final void setOrderCurrency(String orderCurrency) {
        c.e(orderCurrency, "<set-?>");
        this.orderCurrency = orderCurrency;
    }

    public final void setOrderIgst(String orderIgst) {
        c.e(orderIgst, "<set-?>");
        this.orderIgst = orderIgst;
    }

    public final void setOrderOutletId(String orderOutletId) {
        c.e(orderOutletId, "<set-?>");
        this.orderOutletId = orderOutletId;
    }

    public final void setOrderDeliveryCharges(String orderDeliveryCharges) {
        c.e(orderDeliveryCharges, "<set-?>");
        this.orderDeliveryCharges = orderDeliveryCharges;
    }

    public final void setOrderServiceCharges(String orderServiceCharges) {
        c.e(orderServiceCharges, "<set-?>");
        this.orderServiceCharges = orderServiceCharges;
    }

    public final void setOrderSgst(String orderSgst) {
        c.e(orderSgst, "<set-?>");
        this.orderSgst = orderSgst;
    }

    public final void setOrderType(String orderType) {
        c.e(orderType, "<set-?>");
        this.orderType = orderType;
    }

    public final void setOrderTypeText(String orderTypeText) {
        c.e(orderTypeText, "<set-?>");
        this.orderTypeText = orderTypeText;
    }

    public final void setOrderOutletName(String orderOutletName) {
        c.e(orderOutletName, "<set-?>");
        this.orderOutletName = orderOutletName;
    }

    public final void setOrderOutletAddress(String orderOutletAddress) {
        c.e(orderOutletAddress, "<set-?>");
        this.orderOutletAddress = orderOutletAddress;
    }

    /**
     * Every field is final except taxAmount, so it is the only value that can change after
     * construction. It feeds equals and hashCode, so changing it on an instance held in a
     * hash-based collection hides that instance from lookups.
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
         * Gson calls this no-argument constructor when one is present, so a key absent from the
         * JSON keeps the value set here.
         */
        public OrderTaxDetail() {
            c.e("", "taxName");
            this.id = 0;
            this.taxName = "";
            this.taxId = 0;
            this.taxValue = 0.0d;
            this.taxStatus = 0;
            this.taxAmount = 0.0d;
        }

        /**
         * Argument order is id, taxName, taxId, taxValue, taxStatus, taxAmount, which differs from
         * the field declaration order. Callers must follow the parameters.
         */
        public OrderTaxDetail(int id, String taxName, int taxId, double taxValue, int taxStatus, double taxAmount) {
            c.e(taxName, "taxName");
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
                    // Int fields compare with ==. Doubles go through Double.compare, matching the
                    // bit-based Double.hashCode used below.
                    return this.id == orderTaxDetail.id && c.a(this.taxName, orderTaxDetail.taxName) && this.taxId == orderTaxDetail.taxId && Double.compare(this.taxValue, orderTaxDetail.taxValue) == 0 && this.taxStatus == orderTaxDetail.taxStatus && Double.compare(this.taxAmount, orderTaxDetail.taxAmount) == 0;
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            // With id 1 and every other term 0, the result is 1 * 31^5 = 28629151.
            return (((((((((this.id * 31) + Objects.hashCode(this.taxName)) * 31) + this.taxId) * 31) + Double.hashCode(this.taxValue)) * 31) + this.taxStatus) * 31) + Double.hashCode(this.taxAmount);
        }

        public String toString() {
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

        /**
         * Fills all five fields through the main constructor, so a Gson-built instance keeps these
         * values for keys the JSON lacks. An explicit JSON null still sets null.
         */
        public PaymentDetail() {
            this("", "", "", "", "");
        }

        /**
         * Parameters start with cardNumber, not with the first declared field. All five are
         * Strings, so a swapped argument still compiles.
         */
        public PaymentDetail(String cardNumber, String paidAmount, String paymentType, String paymentTypeName, String valriVexPaymentResponse) {
            c.e(cardNumber, "cardNumber");
            c.e(paidAmount, "paidAmount");
            c.e(paymentType, "paymentType");
            c.e(paymentTypeName, "paymentTypeName");
            c.e(valriVexPaymentResponse, "valriVexPaymentResponse");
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
                    // Compares the fields in constructor order, the same order hashCode mixes
                    // them.
                    return c.a(this.cardNumber, paymentDetail.cardNumber) && c.a(this.paidAmount, paymentDetail.paidAmount) && c.a(this.paymentType, paymentDetail.paymentType) && c.a(this.paymentTypeName, paymentDetail.paymentTypeName) && c.a(this.valriVexPaymentResponse, paymentDetail.valriVexPaymentResponse);
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Objects.hashCode gives 0 for a null field, so an instance read from JSON with null
            // values still hashes without an exception.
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
