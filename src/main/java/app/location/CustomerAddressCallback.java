package app.location;

import android.util.Log;
import android.widget.ProgressBar;

import com.galrilin.batseexpress.address.SaveAddress;
import com.dexit.yumdimsum.R;

import app.helpers.AppUtils;
import app.helpers.ResultCallback;

import e.f.c.o_2;

import p.a0;
import p.b;
import p.d;

/**
 * Receives the create-customer-address response and forwards success or failure to the address
 * screen.
 */
public final class CustomerAddressCallback implements d<o_2> {

    @Override
    public void a(b<o_2> call, Throwable t) {
        // On failure there is no response, so null is passed in its place along with the progress
        // HUD.
        Log.e("NetworkAccessor", "" + t);
        AppUtils.helper.handleResponse(address.context, null, (ProgressBar) address.findCachedView(R.id.progressHUD) );
    }

    @Override
    public void b(b<o_2> call, a0<o_2> response) {
        // Only a successful response reaches the ResultCallback, tagged with the operation name
        // "createCustomerAddress".
        if(response.a()){
            accessor.onResult( String.valueOf(response.b), "createCustomerAddress", response.a.o);
            AppUtils.helper.logLongString("Result:-"+ String.valueOf(response.b));
        }else {
            // Unsuccessful responses go to the same handler as network failures, with the response
            // itself.
            AppUtils.helper.handleResponse(address.context, response, (ProgressBar) address.findCachedView(R.id.progressHUD));
        }
    }

    public final ResultCallback accessor;
    public final SaveAddress address;

    public CustomerAddressCallback(SaveAddress address, ResultCallback accessor, String latitude, String longitude) {
        this.address = address;
        this.accessor = accessor;
    }
}
