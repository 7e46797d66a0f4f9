package app.order;

import k.m.b.c;

/**
 * Final, so the instanceof test in equals never meets a subclass that could compare equal one way
 * and unequal the other.
 */
public final class AddressModel {
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AddressModel)) {
            return false;
        }
        return c.a(null, null) && c.a(null, null) && c.a(null, null) && c.a(null, null) && c.a(null, null) && c.a(null, null) && c.a(null, null) && c.a(null, null) && c.a(null, null) && c.a(null, null) && c.a(null, null);
    }

    public int hashCode() {
        // Each step multiplies by 31 and adds 0, so the result is 0 for every instance.
        return ((((((((((((0 * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0)
                * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0;
    }

    /**
     * Appending a null String writes the text null, so unset text fields print as null.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AddressM(addressId=");
        sb.append(0);
        sb.append(", firstName=");
        sb.append((String) null);
        sb.append(", MiddleName=");
        sb.append((String) null);
        sb.append(", lastName=");
        sb.append((String) null);
        sb.append(", address=");
        sb.append((String) null);
        sb.append(", addressType=");
        sb.append(0);
        sb.append(", addressTypeText=");
        sb.append((String) null);
        sb.append(", locality=");
        sb.append((String) null);
        sb.append(", city=");
        sb.append((String) null);
        sb.append(", state=");
        sb.append((String) null);
        sb.append(", countryName=");
        sb.append((String) null);
        sb.append(", latitude=");
        sb.append((String) null);
        sb.append(", longitude=");
        sb.append((String) null);
        sb.append(", zipcode=");
        sb.append(0);
        sb.append(")");
        return sb.toString();
    }
}
