/*
 * When a search suggestion row is tapped, reads that row's place JSON from the adapter and makes
 * it the current place. If the place has an empty latitude or longitude, it shows the location
 * screen's progress bar and enqueues a geocode request with itself as the callback; onResponse
 * takes the first result's position and onFailure reports the error. Every path that ends with a
 * position goes through choose, which writes AddressState, records the place among the recent
 * locations and finishes the hosting activity. The place field carries the tapped row from onClick
 * to the asynchronous reply.
 */
package app.address;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import app.helpers.AddressState;
import app.helpers.ApiClient;
import app.helpers.AppUtils;

import com.galrilin.batseexpress.location.LocationSelection;
import com.dexit.yumdimsum.R;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Makes the tapped place the current one. A suggestion without a position is geocoded first; the
 * place then goes to AddressState and to the recent places, and the location screen closes.
 */
public final class GeocodeClickListener implements View.OnClickListener, Callback<JsonObject> {
    public final SearchAddressAdapter adapter;
    public final SearchAddressAdapter.SearchAddressHolder holder;
    /**
     * The tapped suggestion, kept after onClick so choose can still read its address and imageUrl
     * when the geocode reply arrives later.
     */
    public JSONObject place;

    @Override
    public void onClick(View v) {
        AppUtils.Helper helper = AppUtils.helper;
        // getAdapterPosition gives NO_POSITION (-1) while the row is being removed; optJSONObject
        // returns null for that index, so such a tap does nothing.
        place = adapter.addressArray.optJSONObject(holder.getAdapterPosition());
        if (place == null) {
            return;
        }
        // A suggestion with an empty latitude or longitude has no usable position, so it is
        // geocoded by its address text before it can be chosen.
        if (helper.optStringSafe(place, "latitude").equals("") || helper.optStringSafe(place, "longitude").equals("")) {
            progressHud().setVisibility(View.VISIBLE);
            ApiClient.getApi().geocode(ApiClient.MAPS_URL + "geocode/json", helper.optStringSafe(place, "address"),
                    adapter.context.getString(R.string.google_maps_key)).enqueue(this);
        } else {
            choose(helper.optStringSafe(place, "latitude"), helper.optStringSafe(place, "longitude"));
        }
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Hidden before parsing so the bar goes away whether the reply parses or not.
        progressHud().setVisibility(View.GONE);
        try {
            // Only the first geocoding result is used; an empty results array or a missing key
            // throws and ends in the toast below. A null body becomes the text "null", which also
            // fails to parse.
            JSONObject location = new JSONObject(String.valueOf(response.body())).getJSONArray("results")
                    .getJSONObject(0).getJSONObject("geometry").getJSONObject("location");
            choose(location.getString("lat"), location.getString("lng"));
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.helper.showToastRes(adapter.context, R.string.noListFountTxt);
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Log.e("NetworkAccessor", "" + t);
        AppUtils.helper.handleResponse(adapter.context, null, progressHud());
    }

    private void choose(String latitude, String longitude) {
        AppUtils.Helper helper = AppUtils.helper;
        // These process-wide fields are the place that outlets are searched around, so they are
        // set before the screen closes.
        AddressState.latitude = latitude;
        AddressState.longitude = longitude;
        AddressState.address = helper.optStringSafe(place, "address");
        try {
            JSONObject recent = new JSONObject();
            recent.put("address", AddressState.address);
            recent.put("latitude", latitude);
            recent.put("longitude", longitude);
            recent.put("imageUrl", helper.optStringSafe(place, "imageUrl"));
            // A failure while building or saving the recent entry is only logged; the chosen place
            // stays set and the screen still closes.
            helper.updateRecentLocations(adapter.context, recent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((Activity) adapter.context).finish();
    }

    private ProgressBar progressHud() {
        // Relies on the adapter's context being the LocationSelection activity; any other context
        // makes this cast throw.
        return (ProgressBar) ((LocationSelection) adapter.context).findCachedView(R.id.progressHUD);
    }

    public GeocodeClickListener(SearchAddressAdapter adapter, SearchAddressAdapter.SearchAddressHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
