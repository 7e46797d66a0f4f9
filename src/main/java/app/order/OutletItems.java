package app.order;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Gson model of an item list for an outlet. Both fields have no initializer, so each is null when
 * its key is absent.
 */
public final class OutletItems {
    @SerializedName("items")
    public ArrayList<Items> items;
    @SerializedName("selected")
    public Integer selected;

    /**
     * One entry in the list. itemCartQty is primitive, so it is 0 when the key is missing.
     */
    public static final class Items {
        @SerializedName("itemCartQty")
        public int itemCartQty;

        /**
         * One customization choice. price is kept as text, so numeric use needs parsing.
         */
        public static final class Cust {
            @SerializedName("customizationId")
            public Integer customizationId = null;
            @SerializedName("customizationName")
            public String customizationName = null;
            @SerializedName("status")
            public String status = null;
            @SerializedName("price")
            public String price = null;
            @SerializedName("selectedItem")
            public Integer selectedItem = Integer.valueOf(0);

            /**
             * All five fields take part. areEqual treats two nulls as equal.
             */
            public boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof Cust) {
                        Cust cust = (Cust) obj;
                        return Intrinsics.areEqual(this.customizationId, cust.customizationId) && Intrinsics.areEqual(this.customizationName, cust.customizationName) && Intrinsics.areEqual(this.status, cust.status) && Intrinsics.areEqual(this.price, cust.price) && Intrinsics.areEqual(this.selectedItem, cust.selectedItem);
                    }
                    return false;
                }
                return true;
            }

            /**
             * Worked example: customizationId = 2 with the other fields at their defaults gives
             * 2*31 = 62, then 1922, then 59582, then 1847042. The final selectedItem of 0 then
             * adds 0, so the result is 1847042.
             */
            public int hashCode() {
                Integer num = this.customizationId;
                int i = 0;
                int hashCode = (num != null ? num.hashCode() : 0) * 31;
                String str = this.customizationName;
                int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
                String str2 = this.status;
                int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31;
                String str3 = this.price;
                int hashCode4 = (hashCode3 + (str3 != null ? str3.hashCode() : 0)) * 31;
                Integer num2 = this.selectedItem;
                if (num2 != null) {
                    i = num2.hashCode();
                }
                return hashCode4 + i;
            }

            public String toString() {
                StringBuilder builder = new StringBuilder("Cust(customizationId=");
                builder.append(this.customizationId);
                builder.append(", customizationName=");
                builder.append(this.customizationName);
                builder.append(", status=");
                builder.append(this.status);
                builder.append(", price=");
                builder.append(this.price);
                builder.append(", selectedItem=");
                builder.append(this.selectedItem);
                builder.append(")");
                return builder.toString();
            }
        }

        /**
         * Declares no fields. equals, hashCode and toString work only from constants.
         */
        public static final class Portion {

            public boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof Portion) {
                        return Intrinsics.areEqual(null, null) && Intrinsics.areEqual(null, null) && Intrinsics.areEqual(null, null);
                    }
                    return false;
                }
                return true;
            }

            public int hashCode() {
                return ((0 * 31 + 0) * 31 + 0) * 31 + 0;
            }

            public String toString() {

                return "Portion(portionId=0, portionName=null, status=null, price=null)";
            }
        }

        /**
         * itemCartQty is the only field read. Every other term compares constants, so equality
         * follows the cart quantity alone.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Items) {
                    Items items = (Items) obj;
                    return Intrinsics.areEqual(null, null) && this.itemCartQty == items.itemCartQty && Intrinsics.areEqual(null, null) && Intrinsics.areEqual(null, null)
                            && Intrinsics.areEqual(null, null) && Intrinsics.areEqual(null, null) && Intrinsics.areEqual(null, null) && Intrinsics.areEqual(null, null)
                            && Intrinsics.areEqual(null, null) && Intrinsics.areEqual(null, null) && Intrinsics.areEqual(null, null) && Intrinsics.areEqual(null, null)
                            && Intrinsics.areEqual(null, null) && Intrinsics.areEqual(null, null) && Intrinsics.areEqual(null, null) && Intrinsics.areEqual(null, null)
                            && Intrinsics.areEqual(null, null) && Intrinsics.areEqual(null, null) && Intrinsics.areEqual(null, null) && Intrinsics.areEqual(null, null)
                            && Intrinsics.areEqual(null, null) && Intrinsics.areEqual(null, null) && Intrinsics.areEqual(null, null) && Intrinsics.areEqual(null, null)
                            && Intrinsics.areEqual(null, null) && Double.compare(0.0, 0.0) == 0 && Intrinsics.areEqual(null, null);
                }
                return false;
            }
            return true;
        }

        /**
         * Consistent with equals: only itemCartQty changes the result.
         */
        public int hashCode() {
            return (((((((((((((((((((((((this.itemCartQty + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0)
                    * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0)
                    * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + Double.hashCode(0.0)) * 31 + 0;
        }

        public String toString() {
            StringBuilder builder = new StringBuilder("Items(itemId=");
            builder.append((Object) null);
            builder.append(", itemCartQty=");
            builder.append(this.itemCartQty);
            builder.append(", categoryId=");
            builder.append((Object) null);
            builder.append(", itemName=");
            builder.append((String) null);
            builder.append(", image=");
            builder.append((String) null);
            builder.append(", itemType=");
            builder.append((Object) null);
            builder.append(", starCount=");
            builder.append((Object) null);
            builder.append(", reviewCount=");
            builder.append((Object) null);
            builder.append(", itemDescription=");
            builder.append((String) null);
            builder.append(", taxType=");
            builder.append((Object) null);
            builder.append(", taxTypeText=");
            builder.append((String) null);
            builder.append(", isPortionAllowed=");
            builder.append((Object) null);
            builder.append(", isDiscountEditable=");
            builder.append((Object) null);
            builder.append(", isTaxExceptions=");
            builder.append((Object) null);
            builder.append(", isCustomizationAllowed=");
            builder.append((Object) null);
            builder.append(", originalPrice=");
            builder.append((Object) null);
            builder.append(", selingPrice=");
            builder.append((Object) null);
            builder.append(", extraCharge=");
            builder.append((Object) null);
            builder.append(", preDiscountPercent=");
            builder.append((Object) null);
            builder.append(", portions=");
            builder.append((Object) null);
            builder.append(", cust=");
            builder.append((Object) null);
            builder.append(", taxId=");
            builder.append((Object) null);
            builder.append(", taxName=");
            builder.append((String) null);
            builder.append(", taxValue=");
            builder.append(0.0);
            builder.append(", taxStatus=");
            builder.append((Object) null);
            builder.append(")");
            return builder.toString();
        }
    }

    /**
     * selected and items are the only fields read. items uses ArrayList.equals, which depends on
     * order and compares elements with Items.equals.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof OutletItems) {
                OutletItems outletItems = (OutletItems) obj;
                return Intrinsics.areEqual(null, null) && Intrinsics.areEqual(null, null) && Intrinsics.areEqual(this.selected, outletItems.selected) && Intrinsics.areEqual(this.items, outletItems.items);
            }
            return false;
        }
        return true;
    }

    /**
     * Hash uses the same two fields as equals. A null field adds 0.
     */
    public int hashCode() {
        Integer num = this.selected;
        int i = 0;
        int hashCode = ((num != null ? num.hashCode() : 0) + 0) * 31;
        ArrayList<Items> arrayList = this.items;
        if (arrayList != null) {
            i = arrayList.hashCode();
        }
        return hashCode + i;
    }

    /**
     * categoryId and categoryName are always printed as null here.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OutletItemsM(categoryId=");
        sb.append((String) null);
        sb.append(", categoryName=");
        sb.append((String) null);
        sb.append(", selected=");
        sb.append(this.selected);
        sb.append(", items=");
        sb.append(this.items);
        sb.append(")");
        return sb.toString();
    }
}
