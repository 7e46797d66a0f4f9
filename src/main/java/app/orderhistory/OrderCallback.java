/*
 * Handles the customer order list response for the OrderHistory screen. A successful body is
 * passed on as text. An error status is logged, then given to handleResponse with the screen's
 * progressDialog, after which the window accepts touches again. A network failure is logged and
 * handled with a null response.
 */
package app.orderhistory;

import android.util.Log;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.galrilin.batseexpress.history.OrderHistory;
import com.dexit.yumdimsum.R;

import app.helpers.AppUtils;
import app.helpers.ResultCallback;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the order list response. Bodies that pass response.isSuccessful() go to the ResultCallback under
 * the tag "getCustomerOrderList".
 */
public final class OrderCallback
implements Callback<JsonObject> {
    public final ResultCallback resultCallback;
    public final OrderHistory history;

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            resultCallback.onResult(String.valueOf(response.body()), "getCustomerOrderList", response.code()
            );
            return;
        }
        AppUtils.Helper helper = AppUtils.helper;
        // response.toString() describes the response, such as its status and URL, not its body.
        AppUtils.helper.logLongString("Failure response is" + helper.trimOrEmpty(response.toString()));
        try {
            helper.handleResponse(history, response, (ProgressBar) history.findViewCached(R.id.progressDialog));
            // Clearing FLAG_NOT_TOUCHABLE lets the history window take touches again.
            history.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    public OrderCallback(OrderHistory history, ResultCallback resultCallback, String tag, String data) {
        this.history = history;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Log.e("NetworkAccessor", t + "");
        // A network failure has no response object, so null is passed.
        AppUtils.helper.handleResponse(history, null, (ProgressBar) history.findViewCached(R.id.progressHUD));
    }
}
