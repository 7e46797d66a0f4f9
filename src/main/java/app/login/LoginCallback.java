package app.login;

import android.content.Context;
import android.util.Log;
import android.widget.ProgressBar;

import app.helpers.AppUtils;
import app.helpers.ResultCallback;

import com.galrilin.batseexpress.login.LoginVerification;
import com.dexit.yumdimsum.R;

import e.f.c.o_2;

import p.a0;

/**
 * Routes the reply to the mobile-verification call back to LoginVerification and its
 * ResultCallback.
 */
public final class LoginCallback implements p.d<o_2> {
    public final LoginVerification loginActivity;
    public final ResultCallback callback;

    @Override
    public void b(p.b<o_2> call, a0<o_2> response) {
        if (response.a()) {
            // "verifiedMobileNumber" is the tag passed with this result.
            this.callback.onResult(String.valueOf(response.b), "verifiedMobileNumber", response.a.o);
            StringBuilder message = new StringBuilder();
            message.append("Result:-");
            message.append(String.valueOf(response.b));
            AppUtils.Companion.logLongString(message.toString());
        } else {
            AppUtils.Companion helper = AppUtils.Companion;
            LoginVerification activity = this.loginActivity;
            Context context = activity.context;
            // The activity's context and its progress bar are passed so handleResponse can report
            // against this screen.
            helper.handleResponse(context, response, (ProgressBar) activity.findCachedView(R.id.progressHUD));
        }

    }

    @Override
    public void a(p.b<o_2> call, Throwable t) {
        // Concatenating with "" logs "null" for a null throwable rather than throwing.
        Log.e("NetworkAccessor", "" + t);
        AppUtils.Companion helper = AppUtils.Companion;
        LoginVerification activity = this.loginActivity;
        Context context = activity.context;
        // No response exists on this path, so null is passed instead.
        helper.handleResponse(context, null, (ProgressBar) activity.findCachedView(R.id.progressHUD));
    }

    public LoginCallback(LoginVerification loginActivity, ResultCallback callback, String url, String body) {
        this.loginActivity = loginActivity;
        this.callback = callback;
    }
}
