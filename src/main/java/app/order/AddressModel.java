/*
 * Holds one address as Gson maps it from JSON, binding each public field to the key named in its
 * @SerializedName annotation. equals, hashCode and toString each walk the same fourteen fields in
 * declaration order, so instances with matching values compare equal, hash alike and print alike.
 */
package app.order;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public final class AddressModel {
    @SerializedName("addressId")
    public int addressId;
    @SerializedName("firstName")
    public String firstName;
    /**
     * The JSON key starts with a capital letter, unlike its neighbours, and Gson matches keys
     * case-sensitively, so a payload that sends this key in lowercase leaves the field null.
     */
    @SerializedName("MiddleName")
    public String MiddleName;
    @SerializedName("lastName")
    public String lastName;
    @SerializedName("address")
    public String address;
    @SerializedName("addressType")
    public int addressType;
    @SerializedName("addressTypeText")
    public String addressTypeText;
    @SerializedName("locality")
    public String locality;
    @SerializedName("city")
    public String city;
    @SerializedName("state")
    public String state;
    @SerializedName("countryName")
    public String countryName;
    /**
     * Coordinates are kept as the text received, so equals compares them as strings: "12.50" and
     * "12.5" count as different.
     */
    @SerializedName("latitude")
    public String latitude;
    @SerializedName("longitude")
    public String longitude;
    @SerializedName("zipcode")
    public int zipcode;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here without a separate null
        // check.
        if (!(other instanceof AddressModel)) {
            return false;
        }
        AddressModel model = (AddressModel) other;
        // Objects.equals treats two null strings as equal and a null against a non-null as
        // unequal, while the int fields are compared with ==.
        return this.addressId == model.addressId && Objects.equals(this.firstName, model.firstName) && Objects.equals(this.MiddleName, model.MiddleName) && Objects.equals(this.lastName, model.lastName) && Objects.equals(this.address, model.address) && this.addressType == model.addressType && Objects.equals(this.addressTypeText, model.addressTypeText) && Objects.equals(this.locality, model.locality) && Objects.equals(this.city, model.city) && Objects.equals(this.state, model.state) && Objects.equals(this.countryName, model.countryName) && Objects.equals(this.latitude, model.latitude) && Objects.equals(this.longitude, model.longitude) && this.zipcode == model.zipcode;
    }

    public int hashCode() {
        // Starting from 0, each step multiplies by 31 and adds the next field's hash, and a null
        // string adds 0. For addressId 2 and a firstName hashing to 5, the first two steps give 2,
        // then 2 * 31 + 5 = 67.
        int result = 0;
        result = result * 31 + this.addressId;
        result = result * 31 + Objects.hashCode(this.firstName);
        result = result * 31 + Objects.hashCode(this.MiddleName);
        result = result * 31 + Objects.hashCode(this.lastName);
        result = result * 31 + Objects.hashCode(this.address);
        result = result * 31 + this.addressType;
        result = result * 31 + Objects.hashCode(this.addressTypeText);
        result = result * 31 + Objects.hashCode(this.locality);
        result = result * 31 + Objects.hashCode(this.city);
        result = result * 31 + Objects.hashCode(this.state);
        result = result * 31 + Objects.hashCode(this.countryName);
        result = result * 31 + Objects.hashCode(this.latitude);
        result = result * 31 + Objects.hashCode(this.longitude);
        result = result * 31 + this.zipcode;
        return result;
    }

    public String toString() {
        // Null fields are written as the text null, and the output starts with the literal prefix
        // AddressM( before listing every field.
        StringBuilder sb = new StringBuilder();
        sb.append("AddressM(addressId=");
        sb.append(this.addressId);
        sb.append(", firstName=");
        sb.append(this.firstName);
        sb.append(", MiddleName=");
        sb.append(this.MiddleName);
        sb.append(", lastName=");
        sb.append(this.lastName);
        sb.append(", address=");
        sb.append(this.address);
        sb.append(", addressType=");
        sb.append(this.addressType);
        sb.append(", addressTypeText=");
        sb.append(this.addressTypeText);
        sb.append(", locality=");
        sb.append(this.locality);
        sb.append(", city=");
        sb.append(this.city);
        sb.append(", state=");
        sb.append(this.state);
        sb.append(", countryName=");
        sb.append(this.countryName);
        sb.append(", latitude=");
        sb.append(this.latitude);
        sb.append(", longitude=");
        sb.append(this.longitude);
        sb.append(", zipcode=");
        sb.append(this.zipcode);
        sb.append(")");
        return sb.toString();
    }
}
