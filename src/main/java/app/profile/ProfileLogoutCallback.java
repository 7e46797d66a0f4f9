/*
 * Handles the server reply to a logout request made from ProfileFragment. onResponse always shows
 * response.message() as a long toast. Only a successful response is logged and passed on to
 * helper.logout with the fragment's context. onResponse and onFailure then both hide the
 * fragment's progressHud, and onFailure logs the throwable without a toast.
 */
package app.profile;

import android.view.View;
import android.widget.ProgressBar;

import app.helpers.AppUtils;

import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProfileLogoutCallback implements Callback<JsonObject> {
    public final ProfileFragment profile;

    public ProfileLogoutCallback(ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        AppUtils.Helper helper = AppUtils.helper;
        // getNonNullContext() throws if the fragment's ctx was never set, and this call sits
        // outside any catch here.
        helper.showLongToast(this.profile.getNonNullContext(), response.message());
        if (response.isSuccessful()) {
            StringBuilder message = (new StringBuilder()).append("Response:-");
            String responseText = response.toString();
            helper.logLongString(message.append(responseText).toString());
            helper.logout(this.profile.getNonNullContext());
        }
        try {
            ProgressBar progressHud = this.profile.progressHud;
            // If progressHud was never set, the Kotlin exception thrown here is a
            // RuntimeException, so the catch below prints it instead of letting it escape.
            if (progressHud == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressHUD");
                return;
            }
            progressHud.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");

        try {
            ProgressBar progressHud = this.profile.progressHud;
            if (progressHud == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressHUD");
                return;
            }
            progressHud.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.helper.logLongString("val of errorLogoutMessage " + t.toString());
    }

}
