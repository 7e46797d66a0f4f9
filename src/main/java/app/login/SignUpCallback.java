package app.login;

import android.content.Context;
import android.util.Log;
import android.widget.ProgressBar;

import app.helpers.AppUtils;
import app.helpers.ResultCallback;

import com.galrilin.batseexpress.login.SignUp;
import com.dexit.yumdimsum.R;

import e.f.c.o_2;

import p.a0;

/**
 * Routes the sign-up reply to SignUp and its ResultCallback.
 */
public final class SignUpCallback implements p.d<o_2> {
    public final SignUp signUp;
    public final ResultCallback callback;

    @Override
    public void b(p.b<o_2> call, a0<o_2> response) {
        if (response.a()) {
            // This uses the same "registerCustomer" tag as the location screen's register call.
            this.callback.onResult(String.valueOf(response.b), "registerCustomer", response.a.o);
        } else {
            AppUtils.Companion helper = AppUtils.Companion;
            Context context = this.signUp.context;
            ProgressBar progressHUD = (ProgressBar) this.signUp.findCachedView(R.id.progressHUD);
            helper.handleResponse(context, response, progressHUD);
        }

        // This runs after either branch, so the progress bar is hidden whatever the outcome.
        ProgressBar progressHUD = (ProgressBar) this.signUp.findCachedView(R.id.progressHUD);
        progressHUD.setVisibility(8);
    }

    @Override
    public void a(p.b<o_2> call, Throwable t) {
        // Concatenating with "" logs "null" for a null throwable rather than throwing.
        Log.e("NetworkAccessor", "" + t);
        AppUtils.Companion.handleResponse(this.signUp.context, null, (ProgressBar) this.signUp.findCachedView(R.id.progressHUD));
    }

    public SignUpCallback(SignUp signUp, ResultCallback callback, String url, String body) {
        this.signUp = signUp;
        this.callback = callback;
    }
}
