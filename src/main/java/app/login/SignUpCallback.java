/*
 * Handles the registration reply for the SignUp screen. A successful body goes to the
 * ResultCallback under "registerCustomer" with its HTTP code. An error reply goes to
 * handleResponse with the screen's context and progressHUD. After either case the progressHUD is
 * set to GONE. On a network failure, only handleResponse is called, with a null response.
 */
package app.login;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import app.helpers.AppUtils;
import app.helpers.ResultCallback;

import com.galrilin.batseexpress.login.SignUp;
import com.dexit.yumdimsum.R;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SignUpCallback implements Callback<JsonObject> {
    public final SignUp signUp;
    public final ResultCallback callback;

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            this.callback.onResult(String.valueOf(response.body()), "registerCustomer", response.code());
        } else {
            AppUtils.helper.handleResponse(this.signUp.context, response, (ProgressBar) this.signUp.findCachedView(R.id.progressHUD));
        }

        // This runs after the callback and after handleResponse, so it hides the spinner even if
        // either of them made it visible again.
        this.signUp.findCachedView(R.id.progressHUD).setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Log.e("NetworkAccessor", "" + t);
        AppUtils.helper.handleResponse(this.signUp.context, null, (ProgressBar) this.signUp.findCachedView(R.id.progressHUD));
    }

    public SignUpCallback(SignUp signUp, ResultCallback callback, String url, String body) {
        this.signUp = signUp;
        this.callback = callback;
    }
}
