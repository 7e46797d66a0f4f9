package app.payment;

import android.util.Log;
import android.widget.ProgressBar;

import com.galrilin.batseexpress.payment.PaymentMethods;
import com.dexit.yumdimsum.R;

import app.helpers.AppUtils;
import app.helpers.ResultCallback;

import e.f.c.o_2;

import k.m.b.c;

import p.a0;

/**
 * Handles the order-creation call and sends its result to the ResultCallback.
 */
public final class CreateOrderCallback implements p.d<o_2> {
    public final PaymentMethods paymentMethods;
    public final ResultCallback apiService;

    @Override
    public void a(p.b<o_2> call, Throwable t) {
        c.e(call, "call");
        c.e(t, "t");
        Log.e("NetworkAccessor", "" + t);
        // Passes a null response so the shared handler treats this as having no server reply.
        AppUtils.helper.handleResponse(this.paymentMethods.appContext, (a0) null, (ProgressBar) this.paymentMethods.findViewCached(R.id.progressHUD));
    }

    @Override
    public void b(p.b<o_2> call, a0<o_2> response) {
        c.e(call, "call");
        c.e(response, "response");
        if (response.a()) {
            // The result is handed on before logging, tagged "createCustomerOrder".
            this.apiService.onResult(String.valueOf(response.b), "createCustomerOrder", response.a.o);
            StringBuilder builder = e.c.a.a.a.g("Result:-");
            builder.append(String.valueOf(response.b));
            AppUtils.helper.logLongString(builder.toString());
            return;
        }
        // Otherwise the shared handler deals with the response and the progressHUD.
        AppUtils.helper.handleResponse(this.paymentMethods.appContext, response, (ProgressBar) this.paymentMethods.findViewCached(R.id.progressHUD));
    }

    public CreateOrderCallback(PaymentMethods methods, ResultCallback resultCallback, String label, String detail) {
        this.paymentMethods = methods;
        this.apiService = resultCallback;
    }
}
