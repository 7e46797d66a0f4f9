package app.location;

import android.location.Location;

import app.helpers.AppUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Hands the last known location to its screen, or has the screen start location updates when
 * there is none.
 */

public final class LastLocationListener<TResult> implements OnCompleteListener<Location> {
    /**
     * Runs when the location task finishes; the screen gets the location only when the task
     * yields a non-null one.
     */
    @Override
    public final void onComplete(Task<Location> task) {
        Location location = task.getResult();
        // A null result leaves the screen's location as it was and requests fresh location updates.
        if (location == null) {
            this.host.startLocationUpdates();
        } else {
            host.setLastLocation(location);
            AppUtils.helper.logLongString("val of location " + location);
        }
    }
    /** A screen that takes the last known location, or starts updates when there is none. */
    public interface LocationHost {
        void setLastLocation(Location location);

        void startLocationUpdates();
    }

    public final LocationHost host;
    public LastLocationListener(LocationHost host) {
        this.host = host;
    }
}
