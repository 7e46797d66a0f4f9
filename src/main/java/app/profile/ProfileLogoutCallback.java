package app.profile;

import android.view.View;
import android.widget.ProgressBar;

import app.helpers.AppUtils;

import e.f.c.o_2;

import k.m.b.Intrinsics;

import p.Call;
import p.Callback;
import p.Response;

/**
 * Reports the logout result for a ProfileFragment. The progress bar is hidden after both success
 * and failure, and logout runs only on a successful response.
 */
public final class ProfileLogoutCallback implements Callback<o_2> {
    public final ProfileFragment profile;

    public ProfileLogoutCallback(ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public void onResponse(Call<o_2> call, Response<o_2> response) {
        Intrinsics.e(call, "call");
        Intrinsics.e(response, "response");
        AppUtils.Helper helper = AppUtils.helper;
        // This toast runs before the success check, so it also appears for failed responses.
        helper.showLongToast(this.profile.getNonNullContext(), response.a.p);
        if (response.a()) {
            StringBuilder message = (new StringBuilder()).append("Response:-");
            String responseText = response.toString();
            helper.logLongString(message.append(responseText).toString());
            helper.logout(this.profile.getNonNullContext());
        }
        try {
            ProgressBar progressHud = this.profile.progressHud;
            // A null bar means onCreateView has not assigned it yet, and then nothing is hidden.
            if (progressHud == null) {
                Intrinsics.j("progressHUD");
                return;
            }
            progressHud.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed call only hides the bar and logs the throwable. There is no toast and no logout.
     */
    @Override
    public void onFailure(Call<o_2> call, Throwable t) {
        Intrinsics.e(call, "call");
        Intrinsics.e(t, "t");

        try {
            ProgressBar progressHud = this.profile.progressHud;
            if (progressHud == null) {
                Intrinsics.j("progressHUD");
                return;
            }
            progressHud.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.Helper helper = AppUtils.helper;
        helper.logLongString("val of errorLogoutMessage " + t.toString());
    }

}
