/*
 * Models an outlet's menu as categories, each holding Item entries that in turn carry Portion and
 * Customization lists, all filled by Gson from the keys named in @SerializedName. Each class
 * defines equals, hashCode and toString over all of its fields. The outer versions delegate down
 * through ArrayList, so two categories match only when their items, and those items' portions and
 * customizations, match position by position. In Item, itemCartQty and taxValue are primitives
 * that default to 0, while every other Item field is a reference that stays null when its key is
 * absent. Customization is the one class that gives a field a non-null starting value.
 */
package app.order;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

/**
 * Gson model of one menu category of an outlet. No field has an initializer, so each is null when
 * its key is absent.
 */
public final class OutletItems {
    /**
     * categoryId is text here, while Item.categoryId is an Integer, so matching an item to its
     * category needs a conversion.
     */
    @SerializedName("categoryId")
    public String categoryId;
    @SerializedName("categoryName")
    public String categoryName;
    /**
     * Null when the key is missing. equals and hashCode tell a null list apart from an empty one,
     * whose hash is 1 instead of 0.
     */
    @SerializedName("items")
    public ArrayList<Item> items;
    /**
     * A boxed flag, so null, 0 and any other number are all distinct in equals.
     */
    @SerializedName("selected")
    public Integer selected;

    /**
     * One menu entry. Only itemCartQty and taxValue read as 0 when their keys are absent; every
     * other field reads as null and needs a check before unboxing or dereferencing.
     */
    public static final class Item {
        @SerializedName("itemId")
        public Integer itemId;
        /**
         * A primitive int, so a missing key gives 0. equals compares it with == and hashCode adds
         * it unchanged.
         */
        @SerializedName("itemCartQty")
        public int itemCartQty;
        @SerializedName("categoryId")
        public Integer categoryId;
        @SerializedName("itemName")
        public String itemName;
        @SerializedName("image")
        public String image;
        @SerializedName("itemType")
        public Integer itemType;
        /**
         * starCount is a Float. areEqual uses Float.equals, which matches NaN with NaN and
         * separates 0.0f from -0.0f, the same way Float.hashCode does.
         */
        @SerializedName("starCount")
        public Float starCount;
        @SerializedName("reviewCount")
        public Integer reviewCount;
        @SerializedName("itemDescription")
        public String itemDescription;
        @SerializedName("taxType")
        public Integer taxType;
        @SerializedName("taxTypeText")
        public String taxTypeText;
        @SerializedName("isPortionAllowed")
        public Integer isPortionAllowed;
        @SerializedName("isDiscountEditable")
        public Integer isDiscountEditable;
        @SerializedName("isTaxExceptions")
        public Integer isTaxExceptions;
        @SerializedName("isCustomizationAllowed")
        public Integer isCustomizationAllowed;
        /**
         * Prices and the discount are boxed Doubles, so arithmetic on them throws
         * NullPointerException on unboxing when the key was missing.
         */
        @SerializedName("originalPrice")
        public Double originalPrice;
        @SerializedName("selingPrice")
        public Double selingPrice;
        @SerializedName("extraCharge")
        public Double extraCharge;
        @SerializedName("preDiscountPercent")
        public Double preDiscountPercent;
        /**
         * portions and cust are compared and hashed as whole ArrayLists, so element order matters
         * and a null list differs from an empty one.
         */
        @SerializedName("portions")
        public ArrayList<Portion> portions;
        @SerializedName("cust")
        public ArrayList<Customization> cust;
        @SerializedName("taxId")
        public Integer taxId;
        @SerializedName("taxName")
        public String taxName;
        /**
         * taxValue is a primitive double compared with Double.compare, while the related taxId and
         * taxStatus are boxed and may be null.
         */
        @SerializedName("taxValue")
        public double taxValue;
        @SerializedName("taxStatus")
        public Integer taxStatus;

        /**
         * One add-on choice for an item. Like Portion, it keeps price as text, so numeric use
         * needs parsing.
         */
        public static final class Customization {
            @SerializedName("customizationId")
            public Integer customizationId = null;
            @SerializedName("customizationName")
            public String customizationName = null;
            @SerializedName("status")
            public String status = null;
            @SerializedName("price")
            public String price = null;
            /**
             * Starts at Integer 0, so a customization parsed without this key can be unboxed
             * without a null check. An explicit JSON null would still replace it.
             */
            @SerializedName("selectedItem")
            public Integer selectedItem = Integer.valueOf(0);

            /**
             * After the same-reference check, all five fields go through areEqual, so two
             * customizations whose matching fields are both null still count as equal.
             */
            public boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof Customization) {
                        Customization cust = (Customization) obj;
                        return Intrinsics.areEqual(this.customizationId, cust.customizationId) && Intrinsics.areEqual(this.customizationName, cust.customizationName) && Intrinsics.areEqual(this.status, cust.status) && Intrinsics.areEqual(this.price, cust.price) && Intrinsics.areEqual(this.selectedItem, cust.selectedItem);
                    }
                    return false;
                }
                return true;
            }

            /**
             * A default-built instance hashes to 0, because the four nulls add 0 and selectedItem
             * is Integer 0, whose hash is also 0.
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

            /**
             * Null fields print as the text null, so a missing price and a literal null price look
             * the same in the output.
             */
            public String toString() {
                StringBuilder builder = new StringBuilder("Customization(customizationId=");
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
         * One portion size of an item. price is kept as text, so numeric use needs parsing.
         */
        public static final class Portion {
            /**
             * A primitive int, so a missing key gives 0 and equals compares it with ==.
             */
            @SerializedName("portionId")
            public int portionId;
            @SerializedName("portionName")
            public String portionName;
            @SerializedName("status")
            public String status;
            @SerializedName("price")
            public String price;

            /**
             * portionId is compared with ==, and the three text fields with areEqual.
             */
            public boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof Portion) {
                        Portion portion = (Portion) obj;
                        return this.portionId == portion.portionId && Intrinsics.areEqual(this.portionName, portion.portionName) && Intrinsics.areEqual(this.status, portion.status) && Intrinsics.areEqual(this.price, portion.price);
                    }
                    return false;
                }
                return true;
            }

            /**
             * Objects.hashCode returns 0 for null. Example: portionId 2 with all three text fields
             * null gives 62, then 1922, then 59582.
             */
            public int hashCode() {
                return ((this.portionId * 31 + Objects.hashCode(this.portionName)) * 31 + Objects.hashCode(this.status)) * 31 + Objects.hashCode(this.price);
            }

            /**
             * String concatenation prints null fields as the text null.
             */
            public String toString() {
                return "Portion(portionId=" + this.portionId + ", portionName=" + this.portionName + ", status=" + this.status + ", price=" + this.price + ")";
            }
        }

        /**
         * Every field takes part; areEqual treats two nulls as equal.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Item) {
                    Item item = (Item) obj;
                    // && stops at the first differing field. portions and cust use
                    // ArrayList.equals, which calls Portion.equals and Customization.equals at
                    // each position.
                    return Intrinsics.areEqual(this.itemId, item.itemId) && this.itemCartQty == item.itemCartQty && Intrinsics.areEqual(this.categoryId, item.categoryId) && Intrinsics.areEqual(this.itemName, item.itemName)
                            && Intrinsics.areEqual(this.image, item.image) && Intrinsics.areEqual(this.itemType, item.itemType) && Intrinsics.areEqual(this.starCount, item.starCount) && Intrinsics.areEqual(this.reviewCount, item.reviewCount)
                            && Intrinsics.areEqual(this.itemDescription, item.itemDescription) && Intrinsics.areEqual(this.taxType, item.taxType) && Intrinsics.areEqual(this.taxTypeText, item.taxTypeText) && Intrinsics.areEqual(this.isPortionAllowed, item.isPortionAllowed)
                            && Intrinsics.areEqual(this.isDiscountEditable, item.isDiscountEditable) && Intrinsics.areEqual(this.isTaxExceptions, item.isTaxExceptions) && Intrinsics.areEqual(this.isCustomizationAllowed, item.isCustomizationAllowed) && Intrinsics.areEqual(this.originalPrice, item.originalPrice)
                            && Intrinsics.areEqual(this.selingPrice, item.selingPrice) && Intrinsics.areEqual(this.extraCharge, item.extraCharge) && Intrinsics.areEqual(this.preDiscountPercent, item.preDiscountPercent) && Intrinsics.areEqual(this.portions, item.portions)
                            && Intrinsics.areEqual(this.cust, item.cust) && Intrinsics.areEqual(this.taxId, item.taxId) && Intrinsics.areEqual(this.taxName, item.taxName) && Double.compare(this.taxValue, item.taxValue) == 0
                            && Intrinsics.areEqual(this.taxStatus, item.taxStatus);
                }
                return false;
            }
            return true;
        }

        /**
         * Consistent with equals: a null field adds 0.
         */
        public int hashCode() {
            // Multiplies before each add, so the last field, taxStatus, enters unmultiplied. With
            // every field null or zero the result is 0, since Double.hashCode(0.0) is 0.
            int result = 0;
            result = result * 31 + Objects.hashCode(this.itemId);
            result = result * 31 + this.itemCartQty;
            result = result * 31 + Objects.hashCode(this.categoryId);
            result = result * 31 + Objects.hashCode(this.itemName);
            result = result * 31 + Objects.hashCode(this.image);
            result = result * 31 + Objects.hashCode(this.itemType);
            result = result * 31 + Objects.hashCode(this.starCount);
            result = result * 31 + Objects.hashCode(this.reviewCount);
            result = result * 31 + Objects.hashCode(this.itemDescription);
            result = result * 31 + Objects.hashCode(this.taxType);
            result = result * 31 + Objects.hashCode(this.taxTypeText);
            result = result * 31 + Objects.hashCode(this.isPortionAllowed);
            result = result * 31 + Objects.hashCode(this.isDiscountEditable);
            result = result * 31 + Objects.hashCode(this.isTaxExceptions);
            result = result * 31 + Objects.hashCode(this.isCustomizationAllowed);
            result = result * 31 + Objects.hashCode(this.originalPrice);
            result = result * 31 + Objects.hashCode(this.selingPrice);
            result = result * 31 + Objects.hashCode(this.extraCharge);
            result = result * 31 + Objects.hashCode(this.preDiscountPercent);
            result = result * 31 + Objects.hashCode(this.portions);
            result = result * 31 + Objects.hashCode(this.cust);
            result = result * 31 + Objects.hashCode(this.taxId);
            result = result * 31 + Objects.hashCode(this.taxName);
            // taxValue is primitive, so Double.hashCode is used here instead of Objects.hashCode,
            // matching the Double.compare test in equals.
            result = result * 31 + Double.hashCode(this.taxValue);
            result = result * 31 + Objects.hashCode(this.taxStatus);
            return result;
        }

        /**
         * Prints all 25 fields in declaration order. portions and cust expand through the toString
         * of each element.
         */
        public String toString() {
            StringBuilder builder = new StringBuilder("Item(itemId=");
            builder.append(this.itemId);
            builder.append(", itemCartQty=");
            builder.append(this.itemCartQty);
            builder.append(", categoryId=");
            builder.append(this.categoryId);
            builder.append(", itemName=");
            builder.append(this.itemName);
            builder.append(", image=");
            builder.append(this.image);
            builder.append(", itemType=");
            builder.append(this.itemType);
            builder.append(", starCount=");
            builder.append(this.starCount);
            builder.append(", reviewCount=");
            builder.append(this.reviewCount);
            builder.append(", itemDescription=");
            builder.append(this.itemDescription);
            builder.append(", taxType=");
            builder.append(this.taxType);
            builder.append(", taxTypeText=");
            builder.append(this.taxTypeText);
            builder.append(", isPortionAllowed=");
            builder.append(this.isPortionAllowed);
            builder.append(", isDiscountEditable=");
            builder.append(this.isDiscountEditable);
            builder.append(", isTaxExceptions=");
            builder.append(this.isTaxExceptions);
            builder.append(", isCustomizationAllowed=");
            builder.append(this.isCustomizationAllowed);
            builder.append(", originalPrice=");
            builder.append(this.originalPrice);
            builder.append(", selingPrice=");
            builder.append(this.selingPrice);
            builder.append(", extraCharge=");
            builder.append(this.extraCharge);
            builder.append(", preDiscountPercent=");
            builder.append(this.preDiscountPercent);
            builder.append(", portions=");
            builder.append(this.portions);
            builder.append(", cust=");
            builder.append(this.cust);
            builder.append(", taxId=");
            builder.append(this.taxId);
            builder.append(", taxName=");
            builder.append(this.taxName);
            builder.append(", taxValue=");
            builder.append(this.taxValue);
            builder.append(", taxStatus=");
            builder.append(this.taxStatus);
            builder.append(")");
            return builder.toString();
        }
    }

    /**
     * items uses ArrayList.equals, which depends on order and compares elements with Item.equals.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof OutletItems) {
                OutletItems outletItems = (OutletItems) obj;
                // selected is checked before items, so a category with a different flag is
                // rejected by && short-circuiting without walking the item list.
                return Intrinsics.areEqual(this.categoryId, outletItems.categoryId) && Intrinsics.areEqual(this.categoryName, outletItems.categoryName) && Intrinsics.areEqual(this.selected, outletItems.selected) && Intrinsics.areEqual(this.items, outletItems.items);
            }
            return false;
        }
        return true;
    }

    /**
     * Hash uses the same fields as equals. A null field adds 0.
     */
    public int hashCode() {
        Integer num = this.selected;
        int i = 0;
        // Example: selected 1 with categoryId and categoryName null gives ((0*31+0)*31+1)*31 = 31.
        // A null items list then adds 0, so the hash is 31.
        int hashCode = (((Objects.hashCode(this.categoryId) * 31 + Objects.hashCode(this.categoryName)) * 31 + (num != null ? num.hashCode() : 0)) + 0) * 31;
        ArrayList<Item> arrayList = this.items;
        if (arrayList != null) {
            i = arrayList.hashCode();
        }
        return hashCode + i;
    }

    /**
     * Output begins with OutletItemsM(, and items prints through Item.toString for each element,
     * which nests portion and customization text.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OutletItemsM(categoryId=");
        sb.append(this.categoryId);
        sb.append(", categoryName=");
        sb.append(this.categoryName);
        sb.append(", selected=");
        sb.append(this.selected);
        sb.append(", items=");
        sb.append(this.items);
        sb.append(")");
        return sb.toString();
    }
}
