package app.address;

import android.widget.ProgressBar;

import app.helpers.AppUtils;
import app.helpers.ResultCallback;

import com.galrilin.batseexpress.location.LocationSelection;
import com.dexit.yumdimsum.R;

import e.f.c.o_2;

import p.a0;

public final class LocationSearchCallback implements p.d<o_2> {
    public final LocationSelection selection;
    public final ResultCallback callback;

    @Override
    public void b(p.b<o_2> call, a0<o_2> response) {
        if (response.a()) {
            this.callback.onResult(String.valueOf(response.b), "https://maps.googleapis.com/maps/api/place/autocomplete/json?input=", response.a.o);
        } else {
            // The log is wrapped so that building or logging the message cannot keep the progress
            // bar from being hidden below.
            try {
                StringBuilder message = new StringBuilder();
                message.append("ERROR OF LOC SEARCH ");
                message.append(response.toString());
                AppUtils.Companion.logLongString(message.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This runs after either branch, so the spinner shown by LocationSearchWatcher is cleared
        // whatever the outcome.
        ProgressBar progressHUD = (ProgressBar) this.selection.findCachedView(R.id.progressHUD);
        progressHUD.setVisibility(8);
    }

    @Override
    public void a(p.b<o_2> call, Throwable t) {
        StringBuilder message = new StringBuilder();
        message.append("ERROR OF LOC SEARCH ");
        message.append(call.toString());
        AppUtils.Companion.logLongString(message.toString());
    }

    public LocationSearchCallback(LocationSelection selection, ResultCallback callback, String url) {
        this.selection = selection;
        this.callback = callback;
    }
}
