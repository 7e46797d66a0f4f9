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

/**
 * Receives the create-customer-address response and forwards success or failure to the address
 * screen.
 */
public final class CustomerAddressCallback implements Callback<JsonObject> {

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // On failure there is no response, so null is passed in its place along with the progress
        // HUD.
        Log.e("NetworkAccessor", "" + t);
        AppUtils.helper.handleResponse(address.context, null, (ProgressBar) address.findCachedView(R.id.progressHUD) );
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Only a successful response reaches the ResultCallback, tagged with the operation name
        // "createCustomerAddress".
        if(response.isSuccessful()){
            accessor.onResult( String.valueOf(response.body()), "createCustomerAddress", response.code());
            AppUtils.helper.logLongString("Result:-"+ String.valueOf(response.body()));
        }else {
            // Unsuccessful responses go to the same handler as network failures, with the response
            // itself.
            AppUtils.helper.handleResponse(address.context, response, (ProgressBar) address.findCachedView(R.id.progressHUD));
        }
    }

    public final ResultCallback accessor;
    public final SaveAddress address;

    public CustomerAddressCallback(SaveAddress address, ResultCallback accessor, String latitude, String longitude) {
        this.address = address;
        this.accessor = accessor;
    }
}
