/*
 * Local stand-in for com.google.android.gms.location.LocationServices: the fused location
 * provider needs Google Play services, which cannot be had here. Hands out the stand-in
 * FusedLocationProviderClient, which reads Android's own LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
