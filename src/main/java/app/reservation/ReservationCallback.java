package app.reservation;

import android.util.Log;
import android.widget.ProgressBar;

import com.galrilin.batseexpress.reservation.ReservationForm;
import com.dexit.yumdimsum.R;

import app.helpers.AppUtils;
import app.helpers.ResultCallback;

import e.f.c.o_2;

import k.m.b.Intrinsics;

import p.Call;
import p.Callback;
import p.Response;

/**
 * On success this hands the body text to netcallback. Otherwise the form's progress bar and the
 * response go to handleResponse.
 */
public final class ReservationCallback implements Callback<o_2> {

    public final ReservationForm reservationForm;
    public final ResultCallback netcallback;

    public ReservationCallback(ReservationForm reservationForm, ResultCallback netcallback, String url, String payloadJson) {
        this.reservationForm = reservationForm;
        this.netcallback = netcallback;

    }

    @Override
    public void onResponse(Call<o_2> call, Response<o_2> response) {
        Intrinsics.e(call, "call");
        Intrinsics.e(response, "response");
        if (response.a()) {
            // String.valueOf turns a null body into the four-character text "null", not a null
            // reference.
            String JsonResult = String.valueOf(response.b);
            // The receiver gets the fixed tag "createCustomerAddress" together with response.a.o.
            netcallback.onResult(JsonResult, "createCustomerAddress", response.a.o);
            AppUtils.Helper helper = AppUtils.helper;
            helper.logLongString("Result:-" + JsonResult);
        } else {
            AppUtils.Helper helper = AppUtils.helper;
            final ReservationForm form = this.reservationForm;
            helper.handleResponse(form.getBaseContext(), response, (ProgressBar) form.findViewCached(R.id.progressHUD));
        }
    }

    @Override
    public void onFailure(Call<o_2> call, Throwable t) {
        Intrinsics.e(call, "call");
        Intrinsics.e(t, "t");
        Log.e("NetworkAccessor", "" + t);
        AppUtils.Helper helper = AppUtils.helper;
        final ReservationForm form = this.reservationForm;
        // Failures pass null instead of a response, so handleResponse gets only the context and
        // the bar.
        helper.handleResponse(form.getBaseContext(), null, (ProgressBar) form.findViewCached(R.id.progressHUD));
    }
}
