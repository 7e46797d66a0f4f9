package app.login;

import android.app.Activity;
import android.util.Log;
import android.widget.ProgressBar;

import app.helpers.AppUtils;
import app.helpers.ResultCallback;

import com.dexit.yumdimsum.R;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Routes a reply of one of the login screens' calls (app settings, verification, login,
 * password) to its ResultCallback under the call's tag; an error reply or a failure goes to
 * handleResponse with the screen's progressHUD.
 */
public final class LoginCallback implements Callback<JsonObject> {
    public final Activity loginActivity;
    public final ResultCallback callback;
    public final String tag;

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            this.callback.onResult(String.valueOf(response.body()), this.tag, response.code());
            StringBuilder message = new StringBuilder();
            message.append("Result:-");
            message.append(String.valueOf(response.body()));
            AppUtils.helper.logLongString(message.toString());
        } else {
            // The activity and its progress bar are passed so handleResponse can report against
            // this screen.
            AppUtils.helper.handleResponse(this.loginActivity, response, (ProgressBar) this.loginActivity.findViewById(R.id.progressHUD));
        }

    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // Concatenating with "" logs "null" for a null throwable rather than throwing.
        Log.e("NetworkAccessor", "" + t);
        // No response exists on this path, so null is passed instead.
        AppUtils.helper.handleResponse(this.loginActivity, null, (ProgressBar) this.loginActivity.findViewById(R.id.progressHUD));
    }

    public LoginCallback(Activity loginActivity, ResultCallback callback, String tag, String body) {
        this.loginActivity = loginActivity;
        this.callback = callback;
        this.tag = tag;
    }
}
