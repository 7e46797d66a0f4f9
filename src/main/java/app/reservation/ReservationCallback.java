/*
 * Receives the reply to a reservation request sent from ReservationForm and routes it either to
 * the caller's ResultCallback or to the shared handling in AppUtils.helper. A transport failure
 * passes a null response to handleResponse, so that method is reached for both HTTP errors and
 * failed calls, always with the form's cached progress bar.
 */
package app.reservation;

import android.util.Log;
import android.widget.ProgressBar;

import com.galrilin.batseexpress.reservation.ReservationForm;
import com.dexit.yumdimsum.R;

import app.helpers.AppUtils;
import app.helpers.ResultCallback;

import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * On success this hands the body text to callback. Otherwise the form's progress bar and the
 * response go to handleResponse.
 */
public final class ReservationCallback implements Callback<JsonObject> {

    public final ReservationForm reservationForm;
    public final ResultCallback callback;

    public ReservationCallback(ReservationForm reservationForm, ResultCallback callback, String url, String payloadJson) {
        this.reservationForm = reservationForm;
        this.callback = callback;

    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (response.isSuccessful()) {
            // String.valueOf turns a null body into the text "null", so callback.onResult is
            // called on every successful response even when there is no body.
            String JsonResult = String.valueOf(response.body());
            // The receiver gets the fixed tag "createCustomerAddress" together with response.code().
            callback.onResult(JsonResult, "createCustomerAddress", response.code());
            AppUtils.helper.logLongString("Result:-" + JsonResult);
        } else {
            final ReservationForm form = this.reservationForm;
            // The progress bar is looked up by resource id through the form's findCachedView and
            // cast, so the view with id progressHUD must be a ProgressBar.
            AppUtils.helper.handleResponse(form.getBaseContext(), response, (ProgressBar) form.findCachedView(R.id.progressHUD));
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // Only the throwable's text is logged under the tag NetworkAccessor, with no stack trace.
        Log.e("NetworkAccessor", "" + t);
        final ReservationForm form = this.reservationForm;
        AppUtils.helper.handleResponse(form.getBaseContext(), null, (ProgressBar) form.findCachedView(R.id.progressHUD));
    }
}
