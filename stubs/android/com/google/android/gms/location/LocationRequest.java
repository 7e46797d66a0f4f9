/*
 * Local stand-in for com.google.android.gms.location.LocationRequest (fused location needs
 * Google Play services). The app asks only for the default request: every fix the device's
 * providers give, as soon as they give it.
 */
package com.google.android.gms.location;

public class LocationRequest {

    public static LocationRequest create() {
        return new LocationRequest();
    }
}
