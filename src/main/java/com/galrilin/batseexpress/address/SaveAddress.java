/*
 * Collects a delivery address from a form and posts it for the signed-in customer, pre-filling the
 * address line from a device location. onCreate wires the back and save taps. Only when
 * fine-location permission is held does it ask the fused provider for its last fix, through
 * LastLocationListener, to which this activity is the LocationHost. setLastLocation and
 * startLocationUpdates are the two ways a fix can reach lastLocation; the second goes through a
 * one-shot callback. saveAddress checks the form, shows the spinner and enqueues the request with
 * CustomerAddressCallback, which is handed this activity as its ResultCallback; onResult hides the
 * spinner and closes the form on status 1.
 */
package com.galrilin.batseexpress.address;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.helpers.AddressState;
import app.helpers.ApiClient;
import app.helpers.AppUtils;
import app.helpers.ResultCallback;
import app.location.CustomerAddressCallback;
import app.location.LastLocationListener;

import com.dexit.yumdimsum.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Form for a new saved address. It starts from the current fix, whose address it fills in, and
 * posts the address for the customer; LocationSelection lists it on return.
 */
public final class SaveAddress extends AppCompatActivity implements View.OnClickListener, ResultCallback,
        LastLocationListener.LocationHost {
    public Context context;
    /**
     * Null until a fix arrives; while it is null, saveAddress falls back to the coordinates held
     * in AddressState.
     */
    public Location lastLocation;
    public HashMap<Integer, View> viewCache;
    private FusedLocationProviderClient locationClient;

    /**
     * Takes a single update: it unregisters itself before passing the fix on, so later updates
     * never overwrite lastLocation.
     */
    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            locationClient.removeLocationUpdates(this);
            setLastLocation(locationResult.getLastLocation());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_address);
        context = this;
        findCachedView(R.id.img_back).setOnClickListener(this);
        findCachedView(R.id.tv_save).setOnClickListener(this);
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The activity-scoped listener is dropped when the activity stops. Without the
            // permission no fix is requested and lastLocation stays null.
            locationClient.getLastLocation().addOnCompleteListener(this, new LastLocationListener<Location>(this));
        }
    }

    @Override
    public void onDestroy() {
        // Stops an update request that is still pending, so the callback cannot reach a destroyed
        // activity.
        locationClient.removeLocationUpdates(locationCallback);
        super.onDestroy();
    }

    @Override
    public void setLastLocation(Location location) {
        lastLocation = location;
        EditText addressEt = (EditText) findCachedView(R.id.et_address);
        // Fills the address line only while it is blank, so text the user typed before the fix
        // came, such as "5 Brigade Road", is kept. Expects a non-null location.
        if (AppUtils.helper.trimOrEmpty(addressEt.getText().toString()).equals("")) {
            addressEt.setText(AppUtils.helper.getAddressFromLatLng(this, "" + location.getLatitude(), "" + location.getLongitude()));
        }
    }

    @Override
    public void startLocationUpdates() {
        locationClient.requestLocationUpdates(LocationRequest.create(), locationCallback, Looper.getMainLooper());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.tv_save) {
            saveAddress();
        }
    }

    /** The address line and a position are required; without them a message shows and nothing is sent. */
    private void saveAddress() {
        AppUtils.Helper helper = AppUtils.helper;
        String address = text(R.id.et_address);
        String latitude = lastLocation != null ? "" + lastLocation.getLatitude() : AddressState.latitude;
        String longitude = lastLocation != null ? "" + lastLocation.getLongitude() : AddressState.longitude;
        if (address.equals("")) {
            helper.showToastRes(this, R.string.enterAddressTxt);
            return;
        }
        // Rejects only when both parse to 0.0; a fix at latitude 0.0 with longitude 77.6 still
        // passes.
        if (helper.parseDoubleSafe(latitude) == 0.0 && helper.parseDoubleSafe(longitude) == 0.0) {
            helper.showToastRes(this, R.string.noLocationTxt);
            return;
        }
        // Office maps to "17001"; any other choice, including none checked (id -1), maps to
        // "17000".
        String addressType = ((RadioGroup) findCachedView(R.id.rg_address_type)).getCheckedRadioButtonId() == R.id.rb_office
                ? "17001" : "17000";
        // Shown before the call; onResult hides it whatever the reply.
        findCachedView(R.id.progressHUD).setVisibility(View.VISIBLE);
        // Every form field goes through text(), so all of them arrive trimmed; the token is read
        // from the app's preferences at send time.
        ApiClient.getApi().createCustomerAddress("1", text(R.id.et_first_name), text(R.id.et_last_name), address, addressType,
                text(R.id.et_locality), text(R.id.et_city), text(R.id.et_state), text(R.id.et_country), text(R.id.et_zipcode),
                latitude, longitude, helper.getPref(this, "token"))
                .enqueue(new CustomerAddressCallback(this, this, latitude, longitude));
    }

    @Override
    public void onResult(String result, String from, int code) {
        findCachedView(R.id.progressHUD).setVisibility(View.GONE);
        try {
            JSONObject reply = new JSONObject(result);
            // A reply without an int status makes getInt throw; that is caught below, so the form
            // stays open with no message. Any other status shows the reply's msg, which is empty
            // when the field is absent.
            if (reply.getInt("status") == 1) {
                finish();
            } else {
                AppUtils.helper.showLongToast(this, reply.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String text(int id) {
        return AppUtils.helper.trimOrEmpty(((EditText) findCachedView(id)).getText().toString());
    }

    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A missing id caches null, so that id is looked up again on every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
