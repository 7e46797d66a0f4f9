package app.orderhistory;

import android.app.Activity;
import android.util.Log;
import android.widget.ProgressBar;

import com.galrilin.batseexpress.history.OrderHistory;
import com.dexit.yumdimsum.R;

import app.helpers.AppUtils;
import app.helpers.ResultCallback;

import e.f.c.o_2;

import p.a0;
import p.b;
import p.d;

/**
 * Handles the order list response. Bodies that pass response.a() go to the ResultCallback under
 * the tag "getCustomerOrderList".
 */
public final class OrderCallback
implements d<o_2> {
    public final ResultCallback adapter;
    public final OrderHistory history;

    @Override
    public void b(b<o_2> call, a0<o_2> response) {
        if ((response).a()) {
            adapter.onResult(String.valueOf(response.b), "getCustomerOrderList", (response).a.o
            );
            return;
        }
        AppUtils.Helper helper = AppUtils.helper;
        AppUtils.helper.logLongString("Failure response is" + helper.trimOrEmpty(response.toString()));
        try {
            helper.handleResponse(history, response, (ProgressBar) history.findViewCached(R.id.progressDialog));
            Activity activity = history;
            // Flag 16 is WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, so clearing it lets the
            // history window take touches again.
            activity.getWindow().clearFlags(16);
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * tag and data are accepted but not stored.
     */
    public OrderCallback(OrderHistory history, ResultCallback resultCallback, String tag, String data) {
        this.history = history;
        this.adapter = resultCallback;
    }

    @Override
    public void a(b<o_2> call, Throwable t) {
        Log.e("NetworkAccessor", t + "");
        AppUtils.helper.handleResponse(history, (a0<o_2>) null, (ProgressBar) history.findViewCached(R.id.progressHUD));
    }
}
