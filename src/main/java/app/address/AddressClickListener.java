package app.address;

import android.view.View;

import app.helpers.AddressState;
import app.helpers.AppConstants;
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
     * Position is fixed when the row is bound. It goes stale if the array changes without a
     * rebind.
     */
    public final int position;

    @Override
    public final void onClick(View view) {
        try {
            int mode = AddressState.locationMode;
            // Mode 1 resets the three selected-address fields first, then notifies clickListener
            // below.
            if (mode == 1) {
                Objects.requireNonNull(this.address);
                AppConstants.selectedAddressName = null;
                Objects.requireNonNull(this.address);
                AppConstants.selectedAddressLine = null;
                Objects.requireNonNull(this.address);
                AppConstants.selectedAddressArea = null;
            } else if (mode == 2) {
                Objects.requireNonNull(this.address);
                Objects.requireNonNull(this.address);
                JSONObject data = new JSONObject();
                Objects.requireNonNull(this.address);
                data.put("addressId", String.valueOf(0));
                Objects.requireNonNull(this.address);
                data.put("firstName", null);
                Objects.requireNonNull(this.address);
                data.put("MiddleName", null);
                Objects.requireNonNull(this.address);
                data.put("lastName", null);
                Objects.requireNonNull(this.address);
                data.put("address", null);
                Objects.requireNonNull(this.address);
                data.put("locality", null);
                Objects.requireNonNull(this.address);
                data.put("city", null);
                Objects.requireNonNull(this.address);
                data.put("state", null);
                Objects.requireNonNull(this.address);
                data.put("countryName", null);
                Objects.requireNonNull(this.address);
                throw null;
            }

            // Mode 1, and every mode other than 1 and 2, ends here with the tapped address and its
            // bind-time position.
            this.adapter.clickListener.onItemClick(this.address, this.position);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public AddressClickListener(AddressAdapter adapter, AddressModel address, int position) {
        this.adapter = adapter;
        this.address = address;
        this.position = position;
    }
}
