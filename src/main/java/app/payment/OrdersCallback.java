package app.payment;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galrilin.batseexpress.payment.PaymentMethods;
import com.dexit.yumdimsum.R;

import app.helpers.AppUtils;

import e.f.c.o_2;

import k.m.b.c;
import k.r.e_2;

import org.json.JSONException;
import org.json.JSONObject;

import p.a0;

/**
 * Handles the orders call; on success it stores the reply and opens checkout for the chosen
 * position.
 */
public final class OrdersCallback implements p.d<o_2> {
    public final PaymentMethods paymentMethods;
    public final int position;

    @Override
    public void a(p.b<o_2> call, Throwable t) {
        c.e(call, "call");
        c.e(t, "t");
        Log.e("orders", "" + t);
        ProgressBar progressBar = (ProgressBar) this.paymentMethods.findViewCached(R.id.progressHUD);
        c.d(progressBar, "progressHUD");
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void b(p.b<o_2> call, a0<o_2> response) {
        c.e(call, "call");
        c.e(response, "response");
        if (response.a()) {
            AppUtils.helper.logLongString("orders " + String.valueOf(response.b));
            JSONObject jsResult;
            try {
                // A body that is not valid JSON is rethrown unchecked, which leaves the
                // progressHUD showing.
                jsResult = new JSONObject(String.valueOf(response.b));
            } catch (JSONException e) {
                throw rethrow(e);
            }
            try {
                PaymentMethods methods = this.paymentMethods;
                c.e(jsResult, "<set-?>");
                // jsResult is stored before "id" is read, so it stays set even when checkout
                // fails.
                methods.jsResult = jsResult;
                String string = jsResult.getString("id");
                c.d(string, "jsResult.getString(\"id\")");
                PaymentMethods.openRazorpayCheckout(methods, this.position, string);
            } catch (Exception e) {
                e.printStackTrace();
                Context context = this.paymentMethods.appContext;
                String errorMessage = this.paymentMethods.getString(R.string.internetError);
                if (context != null) {
                    try {
                        String str = "";
                        // A null errorMessage counts as empty, and then no toast is shown.
                        String trimmed = errorMessage != null ? e_2.i(errorMessage).toString() : str;
                        if (!trimmed.equals(str)) {
                            Toast.makeText(context, errorMessage, 0).show();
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
        // Runs after both the success and the handler branches, so the HUD hides either way.
        ProgressBar progressBar = (ProgressBar) this.paymentMethods.findViewCached(R.id.progressHUD);
        c.d(progressBar, "progressHUD");
        progressBar.setVisibility(View.GONE);
    }

    public OrdersCallback(PaymentMethods methods, String str, int i) {
        this.paymentMethods = methods;
        this.position = i;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
