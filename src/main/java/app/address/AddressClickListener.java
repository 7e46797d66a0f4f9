/*
 * Acts on a tap on one address row and then notifies the adapter's OnAddressClickListener. In mode
 * 1 it writes the name, address line and locality into static AppConstants fields. In mode 2 it
 * builds a JSONObject of the address fields and saves it as a string preference under
 * "orderAddress", using the adapter's context. Any other mode stores nothing. Every path that does
 * not throw ends by calling onItemClick with the address and the row position captured when the
 * row was bound.
 */
package app.address;

import android.view.View;

import app.helpers.AddressState;
import app.helpers.AppConstants;
import app.helpers.AppUtils;
import app.order.AddressModel;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a tap on an address row. What it does depends on AddressState.locationMode at the moment
 * of the tap, not at bind time.
 */
public final class AddressClickListener implements View.OnClickListener {
    public final AddressModel address;
    public final AddressAdapter adapter;
    /**
     * This is the row position at the time onBindViewHolder created the listener; it is passed on
     * unchanged.
     */
    public final int position;

    @Override
    public final void onClick(View view) {
        try {
            int mode = AddressState.locationMode;
            // Mode 1 records the tapped address in the three selected-address fields, then notifies
            // clickListener below.
            if (mode == 1) {
                Objects.requireNonNull(this.address);
                // First and last name are joined by a single space, so "A" and "B" give "A B";
                // MiddleName is not included here.
                AppConstants.selectedAddressName = this.address.firstName + " " + this.address.lastName;
                Objects.requireNonNull(this.address);
                AppConstants.selectedAddressLine = this.address.address;
                Objects.requireNonNull(this.address);
                AppConstants.selectedAddressArea = this.address.locality;
            } else if (mode == 2) {
                Objects.requireNonNull(this.address);
                Objects.requireNonNull(this.address);
                JSONObject data = new JSONObject();
                Objects.requireNonNull(this.address);
                // addressId is stored as text through String.valueOf, so 42 becomes "42".
                data.put("addressId", String.valueOf(this.address.addressId));
                Objects.requireNonNull(this.address);
                data.put("firstName", this.address.firstName);
                Objects.requireNonNull(this.address);
                data.put("MiddleName", this.address.MiddleName);
                Objects.requireNonNull(this.address);
                data.put("lastName", this.address.lastName);
                Objects.requireNonNull(this.address);
                data.put("address", this.address.address);
                Objects.requireNonNull(this.address);
                data.put("locality", this.address.locality);
                Objects.requireNonNull(this.address);
                data.put("city", this.address.city);
                Objects.requireNonNull(this.address);
                data.put("state", this.address.state);
                Objects.requireNonNull(this.address);
                data.put("countryName", this.address.countryName);
                // The same keys saveLoginData stores, every value as text; the checkout reads it.
                data.put("addressType", String.valueOf(this.address.addressType));
                data.put("addressTypeText", this.address.addressTypeText);
                data.put("latitude", this.address.latitude);
                data.put("longitude", this.address.longitude);
                data.put("zipcode", String.valueOf(this.address.zipcode));
                // The whole object is saved as one string, using the context held by the adapter
                // that created this listener.
                AppUtils.helper.savePreference(this.adapter.context, "orderAddress", data.toString());
            }

            // This call comes after both branches, so the screen's listener is notified in every
            // mode, including modes other than 1 and 2.
            this.adapter.clickListener.onItemClick(this.address, this.position);
        } catch (JSONException e) {
            // A JSONException from put is rethrown unchecked, so it propagates out of the click
            // handler instead of being swallowed.
            throw new RuntimeException(e);
        }
    }

    public AddressClickListener(AddressAdapter adapter, AddressModel address, int position) {
        this.adapter = adapter;
        this.address = address;
        this.position = position;
    }
}
