package app.location;

import android.location.Location;

import com.galrilin.batseexpress.address.SaveAddress;

import app.helpers.AppUtils;

import e.f.a.b.m.d;
import e.f.a.b.m.i_2;

/**
 * Keeps the last known location, or starts location updates when there is none.
 */

public final class LastLocationListener<TResult> implements d<Location> {
    /**
     * Runs when the location task finishes; the stored location is replaced only when the task
     * yields a non-null one.
     */
    @Override
    public final void a(i_2<Location> task) {
        Location location = task.i();
        // A null result leaves address.lastLocation as it was and requests fresh location updates.
        if (location == null) {
            this.address.startLocationUpdates();
        } else {
            address.lastLocation     = location;
            AppUtils.helper.logLongString("val of location " + address.lastLocation);
        }
    }
    public final SaveAddress address;
    public LastLocationListener(SaveAddress address) {
        this.address = address;
    }
}
