/*
 * Holds one outlet record read from JSON by Gson, with each field bound to the key named in its
 * @SerializedName and a nested TaxDetail list for per-tax entries. Boxed fields start as null and
 * the two primitive fields start at zero, so a key absent from the payload leaves that default in
 * place. equals, hashCode and toString cover every field in the same declaration order. TaxDetail
 * supplies its own versions, so the tax list compares, hashes and prints element by element. All
 * fields are public and mutable, so an instance's hash changes whenever any field is reassigned.
 */
package app.order;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class Outlet {
    @SerializedName("outletId")
    public Integer outletId = null;
    @SerializedName("outletDisplayName")
    public String outletDisplayName = null;
    @SerializedName("outletLegalName")
    public String outletLegalName = null;
    @SerializedName("outletLogo")
    public String outletLogo = null;
    @SerializedName("outletImage")
    public String outletImage = null;
    @SerializedName("riderType")
    public Integer riderType = null;
    @SerializedName("address")
    public String address = null;
    /**
     * Coordinates are stored as text, so any numeric use must parse them first. Nothing here
     * checks that they are numeric or non-null.
     */
    @SerializedName("longitude")
    public String longitude = null;
    @SerializedName("latitude")
    public String latitude = null;
    @SerializedName("city")
    public String city = null;
    @SerializedName("state")
    public String state = null;
    @SerializedName("zipCode")
    public Integer zipCode = null;
    @SerializedName("outletCode")
    public Integer outletCode = null;
    @SerializedName("lastBillOrderNumber")
    public Integer lastBillOrderNumber = null;
    /**
     * Rates and charges are boxed Doubles, so null (key missing) and 0.0 are different values in
     * equals and hashCode.
     */
    @SerializedName("sgst")
    public Double sgst = null;
    @SerializedName("serviceCharge")
    public Double serviceCharge = null;
    /**
     * These flags are Integers, not booleans. equals compares the stored number, so null, 0 and
     * any two different numbers are all distinct values here.
     */
    @SerializedName("isPhoneMandatory")
    public Integer isPhoneMandatory = null;
    @SerializedName("isCashPaymentEnable")
    public Integer isCashPaymentEnable = null;
    @SerializedName("isPaytmPaymentEnable")
    public Integer isPaytmPaymentEnable = null;
    @SerializedName("isCardPaymentEnable")
    public Integer isCardPaymentEnable = null;
    @SerializedName("igst")
    public Double igst = null;
    @SerializedName("countryName")
    public String countryName = null;
    @SerializedName("currency")
    public String currency = null;
    @SerializedName("ratingNumber")
    public Double ratingNumber = null;
    @SerializedName("reviewCount")
    public Integer reviewCount = null;
    /**
     * bookmarkCount is a primitive int, so an absent key yields 0 and it can never be null. equals
     * compares it with == and hashCode adds it unchanged.
     */
    @SerializedName("bookmarkCount")
    public int bookmarkCount = 0;
    @SerializedName("isAllowedDelivery")
    public Integer isAllowedDelivery = null;
    /**
     * Boxed, unlike the delivery charge below, so a missing minimum stays null rather than
     * becoming 0.0.
     */
    @SerializedName("minimumAmountFreeDelivery")
    public Double minimumAmountFreeDelivery = null;
    /**
     * A primitive double that defaults to 0.0. It is compared with Double.compare and hashed with
     * Double.hashCode, so NaN matches NaN and 0.0 differs from -0.0 in both methods alike.
     */
    @SerializedName("outletDeliveryChargeAmount")
    public double outletDeliveryChargeAmount = 0.0;
    @SerializedName("merchantRazorpayId")
    public String merchantRazorpayId = null;
    /**
     * Null when the key is missing. An empty JSON array gives an empty list, which is not equal to
     * null and hashes to 1 instead of 0.
     */
    @SerializedName("taxDetails")
    public List<TaxDetail> taxDetails = null;

    /**
     * Returns true at once for the same reference and false for null or any non-Outlet. Otherwise
     * it compares every field with areEqual, which treats two nulls as equal and else calls equals
     * on the first value. The && chain stops at the first mismatch.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Outlet) {
                Outlet outlet = (Outlet) obj;
                // taxDetails goes through List.equals, so element order matters and positions are
                // matched with TaxDetail.equals.
                return Intrinsics.areEqual(this.outletId, outlet.outletId) && Intrinsics.areEqual(this.outletDisplayName, outlet.outletDisplayName) && Intrinsics.areEqual(this.outletLegalName, outlet.outletLegalName) && Intrinsics.areEqual(this.outletLogo, outlet.outletLogo) && Intrinsics.areEqual(this.outletImage, outlet.outletImage) && Intrinsics.areEqual(this.riderType, outlet.riderType) && Intrinsics.areEqual(this.address, outlet.address) && Intrinsics.areEqual(this.longitude, outlet.longitude) && Intrinsics.areEqual(this.latitude, outlet.latitude) && Intrinsics.areEqual(this.city, outlet.city) && Intrinsics.areEqual(this.state, outlet.state) && Intrinsics.areEqual(this.zipCode, outlet.zipCode) && Intrinsics.areEqual(this.outletCode, outlet.outletCode) && Intrinsics.areEqual(this.lastBillOrderNumber, outlet.lastBillOrderNumber) && Intrinsics.areEqual(this.sgst, outlet.sgst) && Intrinsics.areEqual(this.serviceCharge, outlet.serviceCharge) && Intrinsics.areEqual(this.isPhoneMandatory, outlet.isPhoneMandatory) && Intrinsics.areEqual(this.isCashPaymentEnable, outlet.isCashPaymentEnable) && Intrinsics.areEqual(this.isPaytmPaymentEnable, outlet.isPaytmPaymentEnable) && Intrinsics.areEqual(this.isCardPaymentEnable, outlet.isCardPaymentEnable) && Intrinsics.areEqual(this.igst, outlet.igst) && Intrinsics.areEqual(this.countryName, outlet.countryName) && Intrinsics.areEqual(this.currency, outlet.currency) && Intrinsics.areEqual(this.ratingNumber, outlet.ratingNumber) && Intrinsics.areEqual(this.reviewCount, outlet.reviewCount) && this.bookmarkCount == outlet.bookmarkCount && Intrinsics.areEqual(this.isAllowedDelivery, outlet.isAllowedDelivery) && Intrinsics.areEqual(this.minimumAmountFreeDelivery, outlet.minimumAmountFreeDelivery) && Double.compare(this.outletDeliveryChargeAmount, outlet.outletDeliveryChargeAmount) == 0 && Intrinsics.areEqual(this.merchantRazorpayId, outlet.merchantRazorpayId) && Intrinsics.areEqual(this.taxDetails, outlet.taxDetails);
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in declaration order as h = (h + field) * 31, where a null field adds 0 and
     * the last field is added without a final multiply. With every field at its default the result
     * is 0, because Double.hashCode(0.0) is 0.
     */
    public int hashCode() {
        Integer num = this.outletId;
        // i holds the taxDetails hash and stays 0 when the list is null.
        int i = 0;
        int hashCode = (num != null ? num.hashCode() : 0) * 31;
        String str = this.outletDisplayName;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.outletLegalName;
        int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.outletLogo;
        int hashCode4 = (hashCode3 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.outletImage;
        int hashCode5 = (hashCode4 + (str4 != null ? str4.hashCode() : 0)) * 31;
        Integer num2 = this.riderType;
        int hashCode6 = (hashCode5 + (num2 != null ? num2.hashCode() : 0)) * 31;
        String str5 = this.address;
        int hashCode7 = (hashCode6 + (str5 != null ? str5.hashCode() : 0)) * 31;
        String str6 = this.longitude;
        int hashCode8 = (hashCode7 + (str6 != null ? str6.hashCode() : 0)) * 31;
        String str7 = this.latitude;
        int hashCode9 = (hashCode8 + (str7 != null ? str7.hashCode() : 0)) * 31;
        String str8 = this.city;
        int hashCode10 = (hashCode9 + (str8 != null ? str8.hashCode() : 0)) * 31;
        String str9 = this.state;
        int hashCode11 = (hashCode10 + (str9 != null ? str9.hashCode() : 0)) * 31;
        Integer num3 = this.zipCode;
        int hashCode12 = (hashCode11 + (num3 != null ? num3.hashCode() : 0)) * 31;
        Integer num4 = this.outletCode;
        int hashCode13 = (hashCode12 + (num4 != null ? num4.hashCode() : 0)) * 31;
        Integer num5 = this.lastBillOrderNumber;
        int hashCode14 = (hashCode13 + (num5 != null ? num5.hashCode() : 0)) * 31;
        Double d = this.sgst;
        int hashCode15 = (hashCode14 + (d != null ? d.hashCode() : 0)) * 31;
        Double d2 = this.serviceCharge;
        int hashCode16 = (hashCode15 + (d2 != null ? d2.hashCode() : 0)) * 31;
        Integer num6 = this.isPhoneMandatory;
        int hashCode17 = (hashCode16 + (num6 != null ? num6.hashCode() : 0)) * 31;
        Integer num7 = this.isCashPaymentEnable;
        int hashCode18 = (hashCode17 + (num7 != null ? num7.hashCode() : 0)) * 31;
        Integer num8 = this.isPaytmPaymentEnable;
        int hashCode19 = (hashCode18 + (num8 != null ? num8.hashCode() : 0)) * 31;
        Integer num9 = this.isCardPaymentEnable;
        int hashCode20 = (hashCode19 + (num9 != null ? num9.hashCode() : 0)) * 31;
        Double d3 = this.igst;
        int hashCode21 = (hashCode20 + (d3 != null ? d3.hashCode() : 0)) * 31;
        String str10 = this.countryName;
        int hashCode22 = (hashCode21 + (str10 != null ? str10.hashCode() : 0)) * 31;
        String str11 = this.currency;
        int hashCode23 = (hashCode22 + (str11 != null ? str11.hashCode() : 0)) * 31;
        Double d4 = this.ratingNumber;
        int hashCode24 = (hashCode23 + (d4 != null ? d4.hashCode() : 0)) * 31;
        Integer num10 = this.reviewCount;
        // bookmarkCount is primitive, so it is added directly between two multiplications by 31
        // with no null check.
        int hashCode25 = (((hashCode24 + (num10 != null ? num10.hashCode() : 0)) * 31) + this.bookmarkCount) * 31;
        Integer num11 = this.isAllowedDelivery;
        int hashCode26 = (hashCode25 + (num11 != null ? num11.hashCode() : 0)) * 31;
        Double d5 = this.minimumAmountFreeDelivery;
        // outletDeliveryChargeAmount is likewise primitive, so Double.hashCode is applied
        // directly, matching the Double.compare test in equals.
        int hashCode27 = (((hashCode26 + (d5 != null ? d5.hashCode() : 0)) * 31) + Double.hashCode(this.outletDeliveryChargeAmount)) * 31;
        String str12 = this.merchantRazorpayId;
        int hashCode28 = (hashCode27 + (str12 != null ? str12.hashCode() : 0)) * 31;
        List<TaxDetail> list = this.taxDetails;
        if (list != null) {
            i = list.hashCode();
        }
        return hashCode28 + i;
    }

    /**
     * Prints every field as name=value in declaration order, starting with OutletM( rather than
     * the class name. StringBuilder.append writes null fields as the text null, and it prints the
     * tax list through List.toString, which calls TaxDetail.toString per element.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder("OutletM(outletId=");
        builder.append(this.outletId);
        builder.append(", outletDisplayName=");
        builder.append(this.outletDisplayName);
        builder.append(", outletLegalName=");
        builder.append(this.outletLegalName);
        builder.append(", outletLogo=");
        builder.append(this.outletLogo);
        builder.append(", outletImage=");
        builder.append(this.outletImage);
        builder.append(", riderType=");
        builder.append(this.riderType);
        builder.append(", address=");
        builder.append(this.address);
        builder.append(", longitude=");
        builder.append(this.longitude);
        builder.append(", latitude=");
        builder.append(this.latitude);
        builder.append(", city=");
        builder.append(this.city);
        builder.append(", state=");
        builder.append(this.state);
        builder.append(", zipCode=");
        builder.append(this.zipCode);
        builder.append(", outletCode=");
        builder.append(this.outletCode);
        builder.append(", lastBillOrderNumber=");
        builder.append(this.lastBillOrderNumber);
        builder.append(", sgst=");
        builder.append(this.sgst);
        builder.append(", serviceCharge=");
        builder.append(this.serviceCharge);
        builder.append(", isPhoneMandatory=");
        builder.append(this.isPhoneMandatory);
        builder.append(", isCashPaymentEnable=");
        builder.append(this.isCashPaymentEnable);
        builder.append(", isPaytmPaymentEnable=");
        builder.append(this.isPaytmPaymentEnable);
        builder.append(", isCardPaymentEnable=");
        builder.append(this.isCardPaymentEnable);
        builder.append(", igst=");
        builder.append(this.igst);
        builder.append(", countryName=");
        builder.append(this.countryName);
        builder.append(", currency=");
        builder.append(this.currency);
        builder.append(", ratingNumber=");
        builder.append(this.ratingNumber);
        builder.append(", reviewCount=");
        builder.append(this.reviewCount);
        builder.append(", bookmarkCount=");
        builder.append(this.bookmarkCount);
        builder.append(", isAllowedDelivery=");
        builder.append(this.isAllowedDelivery);
        builder.append(", minimumAmountFreeDelivery=");
        builder.append(this.minimumAmountFreeDelivery);
        builder.append(", outletDeliveryChargeAmount=");
        builder.append(this.outletDeliveryChargeAmount);
        builder.append(", merchantRazorpayId=");
        builder.append(this.merchantRazorpayId);
        builder.append(", taxDetails=");
        builder.append(this.taxDetails);
        builder.append(")");
        return builder.toString();
    }

    /**
     * One entry of the taxDetails array. Its fields are final and assigned only in the no-argument
     * constructor, so values from JSON reach them through Gson's reflective field writes.
     */
    public static final class TaxDetail {
        @SerializedName("id")
        public final int id;
        @SerializedName("taxName")
        public final String taxName;
        @SerializedName("taxId")
        public final int taxId;
        @SerializedName("taxValue")
        public final double taxValue;
        @SerializedName("taxStatus")
        public final int taxStatus;

        /**
         * Gson uses this constructor, so a key missing from a tax entry keeps the zero defaults
         * set here and taxName starts non-null. A JSON null for taxName still overwrites it, which
         * is why equals and hashCode null-check that field.
         */
        public TaxDetail() {
            this.id = 0;
            this.taxName = "";
            this.taxId = 0;
            this.taxValue = 0.0;
            this.taxStatus = 0;
        }

        /**
         * id, taxId and taxStatus are compared with ==, taxValue with Double.compare so NaN
         * matches NaN, and taxName with areEqual.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof TaxDetail) {
                    TaxDetail taxDetail = (TaxDetail) obj;
                    return this.id == taxDetail.id && Intrinsics.areEqual(this.taxName, taxDetail.taxName) && this.taxId == taxDetail.taxId && Double.compare(this.taxValue, taxDetail.taxValue) == 0 && this.taxStatus == taxDetail.taxStatus;
                }
                return false;
            }
            return true;
        }

        /**
         * Example: id 1, taxName null, taxId 2, taxValue 0.0 and taxStatus 1 give 31, then 961,
         * 963, 29853, 29853 (adding 0 for 0.0), 925443, and finally 925444.
         */
        public int hashCode() {
            int i = this.id * 31;
            String str = this.taxName;
            return ((((((i + (str != null ? str.hashCode() : 0)) * 31) + this.taxId) * 31) + Double.hashCode(this.taxValue)) * 31) + this.taxStatus;
        }

        /**
         * Prints all five fields in declaration order. This is the text Outlet.toString shows for
         * each entry in its tax list.
         */
        public String toString() {
            StringBuilder builder = new StringBuilder("TaxDetail(id=");
            builder.append(this.id);
            builder.append(", taxName=");
            builder.append(this.taxName);
            builder.append(", taxId=");
            builder.append(this.taxId);
            builder.append(", taxValue=");
            builder.append(this.taxValue);
            builder.append(", taxStatus=");
            builder.append(this.taxStatus);
            builder.append(")");
            return builder.toString();
        }
    }
}
