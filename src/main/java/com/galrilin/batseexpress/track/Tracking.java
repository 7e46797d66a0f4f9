package com.galrilin.batseexpress.track;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dexit.yumdimsum.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;

import app.helpers.AppConstants;
import app.tracking.TrackingPoller;

import e.f.a.b.e.g_2;
import e.f.a.b.i.j_2;
import e.f.a.b.i.k_2;
import e.f.a.b.i.l_2;

import h.l.b.p_2;

import java.util.HashMap;

import k.r.e_2;

import sdk.payment.core.Utils;

/**
 * Activity that centres a map on the stored current coordinates and starts a TrackingPoller on the
 * main looper. Started without intent extras, it shows a message and finishes.
 */
public final class Tracking extends p_2 implements OnMapReadyCallback {

    public final int pollInterval = 20;
    /**
     * This handler is shared with the poller. onDestroy clears every callback posted to it, which
     * stops polling along with the activity.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public HashMap _$_findViewCache;
    public e.f.a.b.i.h.b mapDelegate;
    public GoogleMap googleMap;
    public Context activityContext;
    public boolean isReady;
    public Location lastLocation = new Location("");
    public Location targetLocation = new Location("");
    /**
     * These stay empty when the intent lacks the matching extra.
     */
    public String riderId = "";
    public String orderId = "";

    /**
     * Turns off four map UI options and turns on one, then hands the map the stored position at
     * zoom 17.
     */
    @Override
    public void onMapReady(GoogleMap mMap) {
        // This is stored before any setting is applied, so the field is set even if a later call
        // throws.
        googleMap = mMap;
        UiSettings uiSettings = mMap.getUiSettings();
        // A RemoteException at any level is rethrown wrapped in the unchecked e.f.a.b.i.h.d,
        // because this callback declares no checked exceptions.
        try {
            if (false) {
                throw new RemoteException();
            }
            uiSettings.a.a0(false);
            GoogleMap map2 = googleMap;
            UiSettings uiSettings2 = map2.getUiSettings();
            try {
                if (false) {
                    throw new RemoteException();
                }
                uiSettings2.a.Y(false);
                GoogleMap map3 = googleMap;
                UiSettings uiSettings3 = map3.getUiSettings();
                try {
                    if (false) {
                        throw new RemoteException();
                    }
                    uiSettings3.a.t0(false);
                    GoogleMap map4 = googleMap;
                    UiSettings uiSettings4 = map4.getUiSettings();
                    try {
                        if (false) {
                            throw new RemoteException();
                        }
                        uiSettings4.a.y0(false);
                        GoogleMap map5 = googleMap;
                        UiSettings uiSettings5 = map5.getUiSettings();
                        try {
                            if (false) {
                                throw new RemoteException();
                            }
                            uiSettings5.a.V(true);
                            GoogleMap map6 = googleMap;
                            String currentLat = AppConstants.currentLat;
                            String currentLong = AppConstants.currentLong;
                            // Blank or unparsable coordinates fall back to 0.0
                            String trimmedLat;
                            try {
                                trimmedLat = e_2.i(currentLat).toString();
                            } catch (Exception e) {
                                e.printStackTrace();
                                trimmedLat = "";
                            }
                            double latitude;
                            try {
                                // The emptiness test uses the processed copy, but parsing reads
                                // the original string. Double.parseDouble itself accepts
                                // surrounding whitespace.
                                latitude = !Utils.stringEquals(trimmedLat, "", true) ? Double.parseDouble(currentLat) : 0.0d;
                            } catch (Exception e) {
                                e.printStackTrace();
                                latitude = 0.0d;
                            }
                            // This starts at 0.0 and is only replaced by a successful parse,
                            // matching the latitude fallback.
                            double longitude = 0.0d;
                            String trimmedLong;
                            try {
                                trimmedLong = e_2.i(currentLong).toString();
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
                            // For example, "40.7" and "" give (40.7, 0.0), and two unparsable
                            // strings give (0.0, 0.0).
                            map6.a(e.d.a.f_2.V(new LatLng(latitude, longitude), 17.0f));
                        } catch (RemoteException e3) {
                            throw new e.f.a.b.i.h.d(e3);
                        }
                    } catch (RemoteException e4) {
                        throw new e.f.a.b.i.h.d(e4);
                    }
                } catch (RemoteException e5) {
                    throw new e.f.a.b.i.h.d(e5);
                }
            } catch (RemoteException e6) {
                throw new e.f.a.b.i.h.d(e6);
            }
        } catch (RemoteException e7) {
            throw new e.f.a.b.i.h.d(e7);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts empty, so an exception while processing the order id still leaves "" to store.
        String trimmedOrderId = "";
        String trimmedRiderId;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking);
        // Kept for the toast shown when the extras are missing.
        activityContext = this;
        // Create the map view under a permissive thread policy
        MapView mapView = (MapView) _$_findCachedViewById(R.id.mapMv);
        StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build());
        try {
            e.f.a.b.e.a lifecycleHelper = mapView.m;
            lifecycleHelper.d(savedInstanceState, new g_2(lifecycleHelper, savedInstanceState));
            if (mapView.m.a == null) {
                e.f.a.b.e.a.b(mapView);
            }
        } finally {
            // The previous policy is restored even if map creation throws, so the relaxed policy
            // covers only this block.
            StrictMode.setThreadPolicy(threadPolicy);
        }
        // Request the map; the callback is queued until the map delegate exists
        MapView asyncMapView = (MapView) _$_findCachedViewById(R.id.mapMv);
        e.d.a.f_2.h("getMapAsync() must be called on the main thread");
        e.d.a.f_2.l(this, "callback must not be null.");
        l_2 mapLifecycleHelper = asyncMapView.m;
        e.f.a.b.e.c viewDelegate = mapLifecycleHelper.a;
        // When the view's delegate already exists, the callback is registered on it directly and
        // any RemoteException is rethrown unchecked.
        if (viewDelegate != null) {
            k_2 mapViewDelegate = (k_2) viewDelegate;
            try {
                if (false) {
                    throw new RemoteException();
                }
                mapViewDelegate.b.p(new j_2(this));
            } catch (RemoteException remoteException) {
                throw new e.f.a.b.i.h.d(remoteException);
            }
        } else {
            mapLifecycleHelper.i.add(this);
        }
        ImageView imageView = (ImageView) _$_findCachedViewById(R.id.img_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Tracking.this.finish();
            }
        });
        Intent intent = getIntent();
        // finish() does not end this method, so the progress bar and poller below start on both
        // paths.
        if (intent.getExtras() != null) {
            try {
                // A missing extra or an exception while processing it gives an empty riderId.
                String stringExtra = getIntent().getStringExtra("riderId");
                if (stringExtra != null) {
                    try {
                        trimmedRiderId = e_2.i(stringExtra).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        trimmedRiderId = "";
                    }
                } else {
                    trimmedRiderId = "";
                }
                riderId = trimmedRiderId;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                String stringExtra2 = getIntent().getStringExtra("orderId");
                if (stringExtra2 != null) {
                    try {
                        trimmedOrderId = e_2.i(stringExtra2).toString();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                } else {
                    trimmedOrderId = "";
                }
                orderId = trimmedOrderId;
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        } else {
            Context context = activityContext;
            if (context != null) {
                try {
                    // A duration of 1 is Toast.LENGTH_LONG.
                    Toast.makeText(context, context.getResources().getString(R.string.comingSoonTxt), 1).show();
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            }
            finish();
        }
        ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(R.id.progressHUD);
        // 0 is View.VISIBLE.
        progressBar.setVisibility(0);
        // The first poll runs on the next pass of the main loop, not after pollInterval.
        mainHandler.post(new TrackingPoller(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The same split is used in each lifecycle callback: the view's delegate gets the call
        // when it exists, and the helper gets it otherwise.
        if ((MapView) _$_findCachedViewById(R.id.mapMv) != null) {
            e.f.a.b.e.a lifecycleHelper = ((MapView) _$_findCachedViewById(R.id.mapMv)).m;
            e.f.a.b.e.c viewDelegate = lifecycleHelper.a;
            if (viewDelegate != null) {
                viewDelegate.g();
            } else {
                lifecycleHelper.c(1);
            }
        }
        // A null token removes every pending callback and message, including the poller.
        mainHandler.removeCallbacksAndMessages((Object) null);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if ((MapView) _$_findCachedViewById(R.id.mapMv) != null) {
            e.f.a.b.e.c viewDelegate = ((MapView) _$_findCachedViewById(R.id.mapMv)).m.a;
            if (viewDelegate != null) {
                viewDelegate.onLowMemory();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if ((MapView) _$_findCachedViewById(R.id.mapMv) != null) {
            e.f.a.b.e.a lifecycleHelper = ((MapView) _$_findCachedViewById(R.id.mapMv)).m;
            e.f.a.b.e.c viewDelegate = lifecycleHelper.a;
            if (viewDelegate != null) {
                viewDelegate.l();
            } else {
                lifecycleHelper.c(5);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if ((MapView) _$_findCachedViewById(R.id.mapMv) != null) {
            e.f.a.b.e.a lifecycleHelper = ((MapView) _$_findCachedViewById(R.id.mapMv)).m;
            // The resume step goes through the helper whether or not the delegate exists yet.
            lifecycleHelper.d(null, new e.f.a.b.e.k_2(lifecycleHelper));
        }
    }

    /**
     * Null results are cached too, but a cached null fails the check below, so a missing id is
     * looked up again on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
