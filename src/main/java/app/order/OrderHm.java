package app.order;

import k.m.b.c;

/**
 * Final, so equals needs no getClass check because instanceof already turns away every other type.
 */
public final class OrderHm {
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof OrderHm) {
                // The && chain stops at the first false term. Double.compare is used instead of ==
                // because it treats NaN as equal to itself and 0.0 as different from -0.0, which
                // keeps equals in line with Double.hashCode.
                return Double.compare(0.0, 0.0) == 0 && c.a(null, null) && c.a(null, null) && c.a(null, null) && c.a(null, null) && Double.compare(0.0, 0.0) == 0 && Double.compare(0.0, 0.0) == 0 && Double.compare(0.0, 0.0) == 0 && c.a(null, null) && c.a(null, null) && c.a(null, null) && c.a(null, null) && Double.compare(0.0, 0.0) == 0 && Double.compare(0.0, 0.0) == 0 && Double.compare(0.0, 0.0) == 0 && Double.compare(0.0, 0.0) == 0 && c.a(null, null) && c.a(null, null) && c.a(null, null) && Double.compare(0.0, 0.0) == 0 && Double.compare(0.0, 0.0) == 0 && Double.compare(0.0, 0.0) == 0 && Double.compare(0.0, 0.0) == 0 && Double.compare(0.0, 0.0) == 0 && Double.compare(0.0, 0.0) == 0 && Double.compare(0.0, 0.0) == 0 && Double.compare(0.0, 0.0) == 0 && c.a(null, null) && c.a(null, null) && Double.compare(0.0, 0.0) == 0 && c.a(null, null) && Double.compare(0.0, 0.0) == 0 && c.a(null, null) && c.a(null, null);
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Double.hashCode(0.0) is 0, since +0.0 has no bits set, so every term here adds 0 and the
        // whole expression is 0. Int overflow from the repeated multiply by 31 would wrap
        // silently, which a hash tolerates.
        return (((((((((((((((((((((((((((((((((((((((Double.hashCode(0.0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31
                + Double.hashCode(0.0)) * 31 + Double.hashCode(0.0)) * 31 + Double.hashCode(0.0)) * 31 + 0) * 31 + 0)
                * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + Double.hashCode(0.0)) * 31 + Double.hashCode(0.0)) * 31
                + Double.hashCode(0.0)) * 31 + Double.hashCode(0.0)) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31
                + Double.hashCode(0.0)) * 31 + Double.hashCode(0.0)) * 31 + Double.hashCode(0.0)) * 31
                + Double.hashCode(0.0)) * 31 + Double.hashCode(0.0)) * 31 + Double.hashCode(0.0)) * 31
                + Double.hashCode(0.0)) * 31 + Double.hashCode(0.0)) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31
                + Double.hashCode(0.0)) * 31 + 0) * 31 + 0) * 31 + Double.hashCode(0.0)) * 31 + 0) * 31 + 0) * 31 + 0;
    }

    /**
     * Labels appear in this fixed order. append(0.0d) writes 0.0, and appending a null reference
     * writes null.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OrderHM(changedAmount=");
        sb.append(0.0d);
        sb.append(", currency=");
        sb.append((String) null);
        sb.append(", itemDetails=");
        sb.append((Object) null);
        sb.append(", onlineOfflineOrderType=");
        sb.append((String) null);
        sb.append(", onlineOfflineOrderTypeText=");
        sb.append((String) null);
        sb.append(", orderAmountDisc=");
        sb.append(0.0d);
        sb.append(", orderCgst=");
        sb.append(0.0d);
        sb.append(", orderCgstAmount=");
        sb.append(0.0d);
        sb.append(", orderCreatedTime=");
        sb.append((String) null);
        sb.append(", orderCustomerEmail=");
        sb.append((String) null);
        sb.append(", orderCustomerId=");
        sb.append(0);
        sb.append(", orderCustomerName=");
        sb.append((String) null);
        sb.append(", orderDeliveryAddress=");
        sb.append((Object) null);
        sb.append(", orderId=");
        sb.append(0);
        sb.append(", orderIgst=");
        sb.append(0.0d);
        sb.append(", orderIgstAmount=");
        sb.append(0.0d);
        sb.append(", orderLat=");
        sb.append(0.0d);
        sb.append(", orderLong=");
        sb.append(0.0d);
        sb.append(", orderModifiedTime=");
        sb.append((String) null);
        sb.append(", orderOutletId=");
        sb.append(0);
        sb.append(", orderOutletName=");
        sb.append((String) null);
        sb.append(", orderOutletAddress=");
        sb.append((String) null);
        sb.append(", orderPayableAmount=");
        sb.append(0.0d);
        sb.append(", orderPercentDisc=");
        sb.append(0.0d);
        sb.append(", orderPercentDiscAmount=");
        sb.append(0.0d);
        sb.append(", orderDeliveryCharges=");
        sb.append(0.0d);
        sb.append(", orderServiceCharges=");
        sb.append(0.0d);
        sb.append(", orderServiceChargesAmount=");
        sb.append(0.0d);
        sb.append(", orderSgst=");
        sb.append(0.0d);
        sb.append(", orderSgstAmount=");
        sb.append(0.0d);
        sb.append(", orderStatus=");
        sb.append((Object) null);
        sb.append(", orderStatusCount=");
        sb.append(0);
        sb.append(", orderStatusTypeId=");
        sb.append(0);
        sb.append(", orderTime=");
        sb.append((String) null);
        sb.append(", orderTotalAmount=");
        sb.append(0.0d);
        sb.append(", orderType=");
        sb.append(0);
        sb.append(", paymentsDetails=");
        sb.append((Object) null);
        sb.append(", restaurantCharge=");
        sb.append(0.0d);
        sb.append(", slipId=");
        sb.append(0);
        sb.append(", orderTaxDetails=");
        sb.append((Object) null);
        sb.append(", statusDescription=");
        sb.append((String) null);
        sb.append(")");
        return sb.toString();
    }
}
