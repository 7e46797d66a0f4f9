/*
 * Polls the rider details endpoint for a Tracking screen by running itself on
 * tracking.mainHandler. Each run checks the network and sends a request only when none is pending.
 * It always reschedules itself, so polling continues whether or not a request was sent.
 */
package app.tracking;

import android.content.Context;
import android.content.SharedPreferences;

import com.galrilin.batseexpress.track.Tracking;

import app.helpers.ApiClient;
import app.helpers.ApiService;
import app.helpers.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class TrackingPoller implements Runnable {
    public final Tracking tracking;

    public TrackingPoller(Tracking tracking) {

    this.tracking = tracking;
}

    @Override
    public void run() {
        AppUtils.Helper helper = AppUtils.helper;
        Context context = tracking.activityContext;
        Intrinsics.checkNotNull(context);
        // helper.isNetworkAvailable is called with true as its second argument. When it reports no
        // network, the run sends nothing but still reschedules below.
        if (helper.isNetworkAvailable(context, true)) {
            helper.logLongString("tryingToRunGetRiderDetails");
            // requestInFlight is set before enqueueing and cleared in TrackingCallback, so at most one
            // request is in flight.
            if (!tracking.requestInFlight) {
                final String riderId = tracking.riderId;
                final String orderId = tracking.orderId;
                tracking.requestInFlight = true;
                ApiService api = ApiClient.getApi();
                Context activityContext = tracking.activityContext;
                String token = "";
                if (activityContext != null) {
                    SharedPreferences sharedPreferences = activityContext.getSharedPreferences("sharedPrefDexYo", Context.MODE_PRIVATE);
                    // The token comes from the sharedPrefDexYo preferences file and is an empty
                    // string when no token is stored.
                    token = String.valueOf(sharedPreferences.getString("token", ""));
                }
                api.getCustomerOrderRiderDetails("1", riderId, orderId, token).enqueue(new TrackingCallback(tracking, riderId));
            }

        }

        // The next run comes 10000 ms after this one. With a slow reply the in-flight check makes
        // runs send nothing until TrackingCallback clears the flag; for example, a 25 s reply
        // means the runs at 10 s and 20 s send nothing.
        this.tracking.mainHandler.postDelayed(this, 10000L);
        }
    }
