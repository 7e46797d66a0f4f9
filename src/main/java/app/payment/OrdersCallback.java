/*
 * On outright failure it logs the error and hides the progress bar. On a successful reply the body
 * is parsed and stored on PaymentMethods, and its "id" field opens checkout. An unsuccessful
 * status is passed to handleResponse. The progress bar is hidden after both of these branches,
 * unless parsing throws.
 */
package app.payment;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galrilin.batseexpress.payment.PaymentMethods;
import com.dexit.yumdimsum.R;

import app.helpers.AppUtils;

import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the orders call; on success it stores the reply and opens checkout for the order
 * amount.
 */
public final class OrdersCallback implements Callback<JsonObject> {
    public final PaymentMethods paymentMethods;
    public final int amount;

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        Log.e("orders", "" + t);
        ProgressBar progressBar = (ProgressBar) this.paymentMethods.findViewCached(R.id.progressHUD);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progressHUD");
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (response.isSuccessful()) {
            AppUtils.helper.logLongString("orders " + String.valueOf(response.body()));
            JSONObject jsResult;
            try {
                // A null body becomes the text "null", which is not a JSON object; the
                // JSONException is then rethrown unchecked and the progress bar below stays
                // visible.
                jsResult = new JSONObject(String.valueOf(response.body()));
            } catch (JSONException e) {
                throw rethrow(e);
            }
            try {
                Intrinsics.checkNotNullParameter(jsResult, "<set-?>");
                // Stored before "id" is read, so PaymentMethods keeps the reply even when checkout
                // cannot open.
                this.paymentMethods.jsResult = jsResult;
                // getString throws JSONException when "id" is missing; the catch below turns that
                // into a toast instead.
                String razorpayOrderId = jsResult.getString("id");
                Intrinsics.checkNotNullExpressionValue(razorpayOrderId, "jsResult.getString(\"id\")");
                PaymentMethods.openRazorpayCheckout(this.paymentMethods, this.amount, razorpayOrderId);
            } catch (Exception e) {
                e.printStackTrace();
                Context context = this.paymentMethods.appContext;
                String errorMessage = this.paymentMethods.getString(R.string.internetError);
                if (context != null) {
                    try {
                        // The toast shows only when the message has text after trimming; a null or
                        // blank message shows nothing.
                        String trimmed = errorMessage != null ? StringsKt.trim((CharSequence) errorMessage).toString() : "";
                        if (!trimmed.equals("")) {
                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            AppUtils.helper.logLongString("stttt");
        } else {
            AppUtils.helper.handleResponse(this.paymentMethods.appContext, response, (ProgressBar) this.paymentMethods.findViewCached(R.id.progressHUD));
        }
        // Runs after both the success branch and the unsuccessful-status branch.
        ProgressBar progressBar = (ProgressBar) this.paymentMethods.findViewCached(R.id.progressHUD);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progressHUD");
        progressBar.setVisibility(View.GONE);
    }

    public OrdersCallback(PaymentMethods methods, String tag, int amount) {
        this.paymentMethods = methods;
        this.amount = amount;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the erased type parameter has no effect, so the original exception is thrown
        // unchanged; the RuntimeException return type lets the caller write throw rethrow(e),
        // which tells the compiler that jsResult is assigned once the try has finished.
        throw (T) thrown;
    }
}
