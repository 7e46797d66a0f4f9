package app.address;

import android.content.Context;
import android.util.Log;
import android.widget.ProgressBar;

import app.helpers.AppUtils;
import app.helpers.ResultCallback;

import com.galrilin.batseexpress.location.LocationSelection;
import com.dexit.yumdimsum.R;

import e.f.c.o_2;

import p.a0;

/**
 * Routes the reply to the register call back to LocationSelection and its ResultCallback.
 */
public final class RegisterCustomerCallback implements p.d<o_2> {
    public final LocationSelection selection;
    public final ResultCallback callback;

    @Override
    public void b(p.b<o_2> call, a0<o_2> response) {
        if (response.a()) {
            // "registerCustomer" is the tag passed with this result.
            this.callback.onResult(String.valueOf(response.b), "registerCustomer", response.a.o);
            StringBuilder message = new StringBuilder();
            message.append("Result:-");
            message.append(String.valueOf(response.b));
            AppUtils.Companion.logLongString(message.toString());
        } else {
            AppUtils.Companion helper = AppUtils.Companion;
            Context context = this.selection.context;
            // The progress bar is looked up again on each call through findCachedView.
            ProgressBar progressHUD = (ProgressBar) this.selection.findCachedView(R.id.progressHUD);
            helper.handleResponse(context, response, progressHUD);
        }

    }

    @Override
    public void a(p.b<o_2> call, Throwable t) {
        // Concatenating with "" logs "null" for a null throwable rather than throwing.
        Log.e("NetworkAccessor", "" + t);
        // No response exists on this path, so null is passed instead.
        AppUtils.Companion.handleResponse(this.selection.context, null, (ProgressBar) this.selection.findCachedView(R.id.progressHUD));
    }

    public RegisterCustomerCallback(LocationSelection selection, ResultCallback callback, String url, String body) {
        this.selection = selection;
        this.callback = callback;
    }
}
