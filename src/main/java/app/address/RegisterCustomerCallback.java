/*
 * Handles the reply to the customer registration request sent from LocationSelection. A successful
 * body goes to the ResultCallback under the tag "registerCustomer" with its HTTP code, and is then
 * logged. An error reply goes to handleResponse with the screen's context and progressHUD. A
 * failed call also goes to handleResponse, with a null response. This class does not hide the
 * progressHUD itself after a success.
 */
package app.address;

import android.util.Log;
import android.widget.ProgressBar;

import app.helpers.AppUtils;
import app.helpers.ResultCallback;

import com.galrilin.batseexpress.location.LocationSelection;
import com.dexit.yumdimsum.R;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RegisterCustomerCallback implements Callback<JsonObject> {
    public final LocationSelection selection;
    public final ResultCallback callback;

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            // The callback runs before the body is logged, so the logging happens after whatever
            // the callback does.
            this.callback.onResult(String.valueOf(response.body()), "registerCustomer", response.code());
            StringBuilder message = new StringBuilder();
            message.append("Result:-");
            message.append(String.valueOf(response.body()));
            AppUtils.helper.logLongString(message.toString());
        } else {
            AppUtils.helper.handleResponse(this.selection.context, response, (ProgressBar) this.selection.findCachedView(R.id.progressHUD));
        }

    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Log.e("NetworkAccessor", "" + t);
        // A failed call has no response object, so null is passed in place of the error reply that
        // onResponse passes.
        AppUtils.helper.handleResponse(this.selection.context, null, (ProgressBar) this.selection.findCachedView(R.id.progressHUD));
    }

    public RegisterCustomerCallback(LocationSelection selection, ResultCallback callback, String url, String body) {
        this.selection = selection;
        this.callback = callback;
    }
}
