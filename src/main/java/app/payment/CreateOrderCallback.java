/*
 * Handles the reply to the create-order request made for PaymentMethods. A successful reply's body
 * goes as a string to the ResultCallback, tagged "createCustomerOrder" with the status code, and
 * is then logged. A failed call, or an unsuccessful status, goes to AppUtils.helper.handleResponse
 * with the screen's progress bar; for a failed call the response passed is null.
 */
package app.payment;

import android.util.Log;
import android.widget.ProgressBar;

import com.galrilin.batseexpress.payment.PaymentMethods;
import com.dexit.yumdimsum.R;

import app.helpers.AppUtils;
import app.helpers.ResultCallback;

import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CreateOrderCallback implements Callback<JsonObject> {
    public final PaymentMethods paymentMethods;
    public final ResultCallback resultCallback;

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        Log.e("NetworkAccessor", "" + t);
        AppUtils.helper.handleResponse(this.paymentMethods.appContext, null, (ProgressBar) this.paymentMethods.findViewCached(R.id.progressHUD));
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (response.isSuccessful()) {
            // isSuccessful means a code from 200 to 299; String.valueOf turns a null body into the
            // text "null", so the callback always gets a string.
            this.resultCallback.onResult(String.valueOf(response.body()), "createCustomerOrder", response.code());
            StringBuilder builder = new StringBuilder("Result:-");
            builder.append(String.valueOf(response.body()));
            AppUtils.helper.logLongString(builder.toString());
            return;
        }
        AppUtils.helper.handleResponse(this.paymentMethods.appContext, response, (ProgressBar) this.paymentMethods.findViewCached(R.id.progressHUD));
    }

    public CreateOrderCallback(PaymentMethods methods, ResultCallback resultCallback, String label, String detail) {
        this.paymentMethods = methods;
        this.resultCallback = resultCallback;
    }
}
