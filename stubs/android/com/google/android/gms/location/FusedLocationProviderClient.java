/*
 * Local stand-in for com.google.android.gms.location.FusedLocationProviderClient: the fused
 * location provider needs Google Play services, which cannot be had here. This one reads
 * Android's LocationManager (which Robolectric's ShadowLocationManager can feed): the last
 * location is the newest last-known fix of the gps, network and fused providers, and updates are
 * LocationListeners on the LocationManager's providers whose fixes are forwarded to the
 * LocationCallback. Permission checks stay the caller's job; a SecurityException from the
 * LocationManager fails the returned Task.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final String[] LAST_LOCATION_PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER
    };

    /** Like the real service, registrations are keyed by callback, whichever client made them. */
    private static final Map<LocationCallback, Registration> REGISTRATIONS = new IdentityHashMap<>();

    private final Context context;

    FusedLocationProviderClient(Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    private LocationManager locationManager() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            throw new IllegalStateException("no LocationManager");
        }
        return manager;
    }

    /** Completes on the main looper with the newest last-known fix, or null when there is none. */
    public Task<Location> getLastLocation() {
        TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                LocationManager manager = locationManager();
                Location newest = null;
                for (String provider : LAST_LOCATION_PROVIDERS) {
                    Location fix;
                    try {
                        fix = manager.getLastKnownLocation(provider);
                    } catch (IllegalArgumentException unknownProvider) {
                        continue;
                    }
                    if (fix != null && (newest == null || isNewer(fix, newest))) {
                        newest = fix;
                    }
                }
                source.setResult(newest == null ? null : new Location(newest));
            } catch (RuntimeException e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private static boolean isNewer(Location a, Location b) {
        if (a.getElapsedRealtimeNanos() > 0 && b.getElapsedRealtimeNanos() > 0) {
            return a.getElapsedRealtimeNanos() > b.getElapsedRealtimeNanos();
        }
        return a.getTime() > b.getTime();
    }

    /**
     * Forwards every fix of the LocationManager's providers (the passive one aside) to the
     * callback on the given looper (null: the calling thread's looper, or the main looper). A
     * callback registered again replaces its earlier registration.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        if (request == null || callback == null) {
            throw new NullPointerException(request == null ? "request" : "callback");
        }
        Looper target = looper != null ? looper
                : Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        try {
            unregister(callback);
            LocationManager manager = locationManager();
            List<String> providers = new ArrayList<>();
            for (String provider : manager.getAllProviders()) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    providers.add(provider);
                }
            }
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location fix) {
                    callback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
                }

                @Override
                public void onStatusChanged(String provider, int status, android.os.Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            Registration registration = new Registration(manager, listener);
            synchronized (REGISTRATIONS) {
                REGISTRATIONS.put(callback, registration);
            }
            for (String provider : providers) {
                try {
                    manager.requestLocationUpdates(provider, 0L, 0f, listener, target);
                } catch (IllegalArgumentException unknownProvider) {
                    // a provider that went away between the listing and the request
                }
            }
            complete(source, null);
        } catch (RuntimeException e) {
            unregister(callback);
            fail(source, e);
        }
        return source.getTask();
    }

    /** Stops forwarding fixes to the callback; unknown callbacks are ignored. */
    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        try {
            unregister(callback);
            complete(source, null);
        } catch (RuntimeException e) {
            fail(source, e);
        }
        return source.getTask();
    }

    private static void unregister(LocationCallback callback) {
        Registration registration;
        synchronized (REGISTRATIONS) {
            registration = REGISTRATIONS.remove(callback);
        }
        if (registration != null) {
            registration.manager.removeUpdates(registration.listener);
        }
    }

    private static <T> void complete(TaskCompletionSource<T> source, T value) {
        new Handler(Looper.getMainLooper()).post(() -> source.setResult(value));
    }

    private static <T> void fail(TaskCompletionSource<T> source, Exception e) {
        new Handler(Looper.getMainLooper()).post(() -> source.setException(e));
    }

    private static final class Registration {
        final LocationManager manager;
        final LocationListener listener;

        Registration(LocationManager manager, LocationListener listener) {
            this.manager = manager;
            this.listener = listener;
        }
    }
}
