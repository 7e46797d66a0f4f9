/*
 * Receives the reply to a place search request made for LocationSelection. A successful body is
 * passed to the ResultCallback as a string, together with a fixed autocomplete URL prefix as its
 * tag and the HTTP code. An error reply is only logged. The progressHUD is hidden after either
 * kind of reply and after a network failure.
 */
package app.address;

import android.view.View;

import app.helpers.AppUtils;
import app.helpers.ResultCallback;

import com.galrilin.batseexpress.location.LocationSelection;
import com.dexit.yumdimsum.R;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LocationSearchCallback implements Callback<JsonObject> {
    public final LocationSelection selection;
    public final ResultCallback callback;

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            // The tag is the constant URL prefix, not the full query URL, so every successful
            // search reply arrives with the same tag.
            this.callback.onResult(String.valueOf(response.body()), "https://maps.googleapis.com/maps/api/place/autocomplete/json?input=", response.code());
        } else {
            // The logging is wrapped so that an exception thrown while building or writing the
            // message is printed and does not escape the callback.
            try {
                StringBuilder message = new StringBuilder();
                message.append("ERROR OF LOC SEARCH ");
                message.append(response.toString());
                AppUtils.helper.logLongString(message.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This runs after both branches, so the spinner is cleared whether or not the reply
        // succeeded.
        this.selection.findCachedView(R.id.progressHUD).setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        StringBuilder message = new StringBuilder();
        message.append("ERROR OF LOC SEARCH ");
        message.append(call.toString());
        AppUtils.helper.logLongString(message.toString());
        // The spinner shown by LocationSearchWatcher is cleared on a failed request too.
        this.selection.findCachedView(R.id.progressHUD).setVisibility(View.GONE);
    }

    public LocationSearchCallback(LocationSelection selection, ResultCallback callback, String url) {
        this.selection = selection;
        this.callback = callback;
    }
}
