/*
 * Local stand-in for com.google.android.gms.location.LocationCallback (fused location needs
 * Google Play services). Receives the fixes the stand-in FusedLocationProviderClient forwards
 * from Android's LocationManager.
 */
package com.google.android.gms.location;

public class LocationCallback {
    public LocationCallback() {
    }

    /** Called on the requested looper with each new fix. */
    public void onLocationResult(LocationResult result) {
    }
}
