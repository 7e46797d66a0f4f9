/*
 * Shows a map for following a delivery. The map is centred on the saved address coordinates, the
 * rider and order ids come from the launching intent, and a TrackingPoller is posted to the
 * main-thread handler. The activity passes itself to the poller, so the poller can reach its
 * public fields such as the map, the ids and the handler. Lifecycle events are forwarded to the
 * MapView, and destroying the activity clears every pending post on the handler. View lookups go
 * through a small cache keyed by layout id.
 */
package com.galrilin.batseexpress.track;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.dexit.yumdimsum.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import app.helpers.AddressState;
import app.tracking.TrackingPoller;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import kotlin.text.StringsKt;

import sdk.payment.core.Utils;

public final class Tracking extends FragmentActivity implements OnMapReadyCallback {

    public final int minMoveMeters = 20;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created lazily by findCachedView, with layout ids boxed as Integer keys.
     */
    public HashMap viewCache;
    public Marker riderMarker;
    public GoogleMap googleMap;
    public Context activityContext;
    public boolean requestInFlight;
    public Location lastLocation = new Location("");
    public Location targetLocation = new Location("");
    public String riderId = "";
    public String orderId = "";

    @Override
    public void onMapReady(GoogleMap mMap) {
        // Stored before the camera moves so other code holding this activity can reach the map;
        // the field stays null until this callback runs.
        googleMap = mMap;
        UiSettings uiSettings = mMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setMapToolbarEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(true);
        String currentLat = AddressState.latitude;
        String currentLong = AddressState.longitude;
        // Blank or unparsable coordinates fall back to 0.0
        String trimmedLat;
        try {
            // If trimming throws for any reason, the catch leaves an empty string, which then
            // selects 0.0.
            trimmedLat = StringsKt.trim((CharSequence) currentLat).toString();
        } catch (Exception e) {
            e.printStackTrace();
            trimmedLat = "";
        }
        double latitude;
        try {
            // The untrimmed string is parsed, and Double.parseDouble skips surrounding whitespace
            // itself, so " 12.5 " trims to "12.5", passes the blank check and parses to 12.5.
            latitude = !Utils.stringEquals(trimmedLat, "", true) ? Double.parseDouble(currentLat) : 0.0d;
        } catch (Exception e) {
            e.printStackTrace();
            latitude = 0.0d;
        }
        // Set up front because, unlike latitude, the longitude path only assigns on a successful
        // parse.
        double longitude = 0.0d;
        String trimmedLong;
        try {
            trimmedLong = StringsKt.trim((CharSequence) currentLong).toString();
        } catch (Exception e) {
            e.printStackTrace();
            trimmedLong = "";
        }
        try {
            if (!Utils.stringEquals(trimmedLong, "", true)) {
                longitude = Double.parseDouble(currentLong);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Jumps without animation to zoom 17 over the parsed point, which is 0,0 when both values
        // fell back.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17.0f));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Pre-set so a failed trim of the order id leaves an empty id; the rider id sets its
        // fallback explicitly instead.
        String trimmedOrderId = "";
        String trimmedRiderId;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking);
        activityContext = this;
        // Create the map view
        MapView mapView = (MapView) findCachedView(R.id.mapMv);
        // A MapView needs the host's onCreate forwarded, with the same saved state, before it can
        // hand out the map.
        mapView.onCreate(savedInstanceState);
        // Request the map; the callback is queued until the map delegate exists
        MapView asyncMapView = (MapView) findCachedView(R.id.mapMv);
        asyncMapView.getMapAsync(this);
        findCachedView(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Tracking.this.finish();
            }
        });
        Intent intent = getIntent();
        // Without extras the screen finishes and returns before the progress bar and poller start.
        if (intent.getExtras() != null) {
            try {
                String riderExtra = getIntent().getStringExtra("riderId");
                if (riderExtra != null) {
                    try {
                        trimmedRiderId = StringsKt.trim((CharSequence) riderExtra).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        trimmedRiderId = "";
                    }
                } else {
                    trimmedRiderId = "";
                }
                // A missing extra also gives an empty id rather than null.
                riderId = trimmedRiderId;
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String orderExtra = getIntent().getStringExtra("orderId");
                if (orderExtra != null) {
                    try {
                        trimmedOrderId = StringsKt.trim((CharSequence) orderExtra).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    trimmedOrderId = "";
                }
                orderId = trimmedOrderId;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Context context = activityContext;
            if (context != null) {
                try {
                    Toast.makeText(context, context.getResources().getString(R.string.comingSoonTxt), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            finish();
            return;
        }
        findCachedView(R.id.progressHUD).setVisibility(View.VISIBLE);
        // The first poll runs on the next pass of the main loop, not after the poll delay.
        mainHandler.post(new TrackingPoller(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (findCachedView(R.id.mapMv) != null) {
            ((MapView) findCachedView(R.id.mapMv)).onDestroy();
        }
        // Passing null removes every queued runnable and message, so a poll still waiting in the
        // queue cannot run after destruction.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // A MapView relies on its host to pass on low-memory, pause and resume events, so each is
        // forwarded after the activity's own handling.
        if (findCachedView(R.id.mapMv) != null) {
            ((MapView) findCachedView(R.id.mapMv)).onLowMemory();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (findCachedView(R.id.mapMv) != null) {
            ((MapView) findCachedView(R.id.mapMv)).onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (findCachedView(R.id.mapMv) != null) {
            ((MapView) findCachedView(R.id.mapMv)).onResume();
        }
    }

    /**
     * Looks an id up with findViewById once and returns the stored view afterwards. A null result
     * is stored too, but a null from the map counts as a miss, so that id is searched again on the
     * next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View foundView = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), foundView);
        return foundView;
    }
}
