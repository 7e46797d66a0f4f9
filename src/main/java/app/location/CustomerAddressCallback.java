/*
 * Handles the reply to the createCustomerAddress request made for the SaveAddress screen. On a
 * successful status, the body as a string, the tag "createCustomerAddress" and the HTTP code go to
 * the ResultCallback. An error status or a network failure instead goes to the shared response
 * handler, together with the screen's progress view. The latitude and longitude given to the
 * constructor are not kept.
 */
package app.location;

import android.util.Log;
import android.widget.ProgressBar;

import com.galrilin.batseexpress.address.SaveAddress;
import com.dexit.yumdimsum.R;

import app.helpers.AppUtils;
import app.helpers.ResultCallback;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CustomerAddressCallback implements Callback<JsonObject> {

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Log.e("NetworkAccessor", "" + t);
        // Passes null as the response, since no HTTP reply arrived.
        AppUtils.helper.handleResponse(saveAddress.context, null, (ProgressBar) saveAddress.findCachedView(R.id.progressHUD) );
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if(response.isSuccessful()){
            // String.valueOf turns a null body into the text "null" rather than throwing.
            callback.onResult( String.valueOf(response.body()), "createCustomerAddress", response.code());
            AppUtils.helper.logLongString("Result:-"+ String.valueOf(response.body()));
        }else {
            AppUtils.helper.handleResponse(saveAddress.context, response, (ProgressBar) saveAddress.findCachedView(R.id.progressHUD));
        }
    }

    public final ResultCallback callback;
    public final SaveAddress saveAddress;

    public CustomerAddressCallback(SaveAddress saveAddress, ResultCallback callback, String latitude, String longitude) {
        this.saveAddress = saveAddress;
        this.callback = callback;
    }
}
