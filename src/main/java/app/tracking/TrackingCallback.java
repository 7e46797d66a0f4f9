package app.tracking;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galrilin.batseexpress.track.Tracking;
import com.dexit.yumdimsum.R;
import com.google.android.gms.maps.model.LatLng;

import app.helpers.AppUtils;

import e.d.a.f_2;
import e.f.a.b.g.g.i_2;
import e.f.a.b.i.CameraUpdate;
import e.f.a.b.i.GoogleMap;
import e.f.a.b.i.h.BitmapDescriptor;
import e.f.a.b.i.h.Marker;
import e.f.a.b.i.h.MarkerOptions;
import e.f.a.b.i.h.RuntimeRemoteException;
import e.f.c.o_2;

import k.m.b.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import p.Call;
import p.Callback;
import p.Response;

/**
 * Handles one rider details poll. It moves the map and rider marker, fills in the rider info and
 * trip status, then clears isReady so TrackingPoller can send the next request.
 */
public final class TrackingCallback implements Callback<o_2> {
    public final Tracking tracking;
    public final String orderId;

    public TrackingCallback(Tracking tracking, String orderId) {
        this.tracking = tracking;
        this.orderId = orderId;

    }

    @Override
    public void onResponse(Call<o_2> call, Response<o_2> response) {
        // Only JSONException is caught here, and it is rethrown unchecked. In that case onResponse
        // exits before isReady is cleared and the bar is hidden.
        try {
            Intrinsics.e(call, "call");
            Intrinsics.e(response, "response");
            if (response.a()) {
                // A null body becomes "null", which JSONObject rejects with a JSONException.
                String result = String.valueOf(response.b);
                JSONObject jo = new JSONObject(result);
                // Any status other than 1 skips every view update and goes straight to the reset
                // below.
                if (jo.getInt("status") == 1) {
                    // If data is empty or missing, getJSONObject(0) throws a JSONException.
                    JSONArray jaMain = jo.getJSONArray("data").getJSONObject(0).getJSONArray("details");
                    AppUtils.Helper helper = AppUtils.helper;

                    // With an empty details array, neither the map nor the status text changes.
                    if (helper.safeLength(jaMain) > 0) {

                        // optDouble gives NaN when a coordinate key is absent.
                        tracking.targetLocation.setLatitude(jaMain.optJSONObject(0).optDouble("latitude"));
                        tracking.targetLocation.setLongitude(jaMain.optJSONObject(0).optDouble("longitude"));

                        // Centre the map on the rider and place or move the rider marker.
                        Location currentPosition = tracking.targetLocation;

                        // Before the map is ready, only the rider info and status text are
                        // updated.
                        if (tracking.googleMap != null && currentPosition != null) {
                            try {
                                double latitude = currentPosition.getLatitude();
                                double longitude = currentPosition.getLongitude();
                                LatLng latlng = new LatLng(latitude, longitude);
                                CameraUpdate update = f_2.V(latlng, 18f);
                                GoogleMap googleMap = tracking.googleMap;
                                Intrinsics.checkNotNull(googleMap);
                                googleMap.a(update);
                                Marker riderMarker = tracking.mapDelegate;
                                // The first successful poll creates the marker and stores it in
                                // mapDelegate. Later polls move it instead.
                                if (riderMarker == null) {
                                    GoogleMap googleMap1 = tracking.googleMap;
                                    Intrinsics.checkNotNull(googleMap1);
                                    MarkerOptions markerOptions = new MarkerOptions();
                                    markerOptions.m = latlng;
                                    Context context = tracking.activityContext;
                                    Intrinsics.checkNotNull(context);
                                    Intrinsics.e(context, "context");
                                    // triggers class initialisation
                                    Object lock = h.h.c.a.a_4;
                                    Drawable drawable = h.h.c.a.b.b(context, R.drawable.ic_ridericon);
                                    Intrinsics.checkNotNull(drawable);
                                    // The icon is drawn at its intrinsic size. A drawable without
                                    // one makes createBitmap throw, and the catch below swallows
                                    // that.
                                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                    Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                                    drawable.draw(new Canvas(bitmap));
                                    f_2.l(bitmap, "image must not be null");
                                    BitmapDescriptor icon;
                                    try {
                                        e.f.a.b.g.g.f_2 descriptorFactory = f_2.h;
                                        f_2.l(descriptorFactory, "IBitmapDescriptorFactory is not initialized");
                                        e.f.a.b.e.b wrapper = descriptorFactory.z0(bitmap);
                                        icon = new BitmapDescriptor(wrapper);
                                    } catch (RemoteException e) {
                                        // The wrapped exception lands in the catch below.
                                        // mapDelegate stays null, so the next poll tries again.
                                        throw new RuntimeRemoteException(e);
                                    }
                                    markerOptions.p = icon;
                                    Marker marker;
                                    try {
                                        f_2.l(markerOptions, "MarkerOptions must not be null.");
                                        i_2 markerDelegate = googleMap1.a.u0(markerOptions);
                                        // A null delegate also leaves mapDelegate null, so the
                                        // marker is recreated on the next poll.
                                        marker = markerDelegate != null ? new Marker(markerDelegate) : null;
                                    } catch (RemoteException e) {
                                        throw new RuntimeRemoteException(e);
                                    }
                                    tracking.mapDelegate = marker;
                                } else {
                                    // lastLocation is reloaded from the marker's current position,
                                    // not from the previous response.
                                    Location lastLocation = tracking.lastLocation;
                                    Intrinsics.checkNotNull(riderMarker);
                                    lastLocation.setLatitude(riderMarker.a().m);
                                    Location lastLocation1 = tracking.lastLocation;
                                    Marker currentMarker = tracking.mapDelegate;
                                    Intrinsics.checkNotNull(currentMarker);
                                    lastLocation1.setLongitude(currentMarker.a().n);
                                    // The marker animates only when the gap exceeds
                                    // tracking.pollInterval. Smaller shifts leave it where it is.
                                    if (helper.distanceBetween(tracking.lastLocation, currentPosition) > tracking.pollInterval) {
                                        helper.animateMarker(latlng, tracking.mapDelegate);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        Window window = tracking.getWindow();
                        Intrinsics.d(window, "window");
                        View decorView = window.getDecorView();
                        Intrinsics.d(decorView, "window.decorView");
                        View rootView = decorView.getRootView();
                        Intrinsics.d(rootView, "window.decorView.rootView");
                        JSONObject details = jaMain.getJSONObject(0);
                        Intrinsics.d(details, "jaDetails.getJSONObject(0)");
                        helper.bindRiderInfo(rootView, tracking, details, orderId);
                        TextView tripStatusTv = (TextView) tracking.findCachedViewById(R.id.tripStatusTv);
                        Intrinsics.d(tripStatusTv, "tripStatusTv");
                        Context context = tracking.activityContext;
                        Intrinsics.checkNotNull(context);
                        // Codes 2001 and 2002 both show "preparing". Codes not listed, such as
                        // 2007 or 2009, fall to the default.
                        int orderStatus = jaMain.getJSONObject(0).optInt("orderStatus");
                        Intrinsics.e(context, "ctx");
                        int statusRes;
                        switch (orderStatus) {
                            case 2000:
                                statusRes = R.string.newTxt;
                                break;
                            case 2001:
                            case 2002:
                                statusRes = R.string.preparing;
                                break;
                            case 2003:
                                statusRes = R.string.readyTxt;
                                break;
                            case 2004:
                                statusRes = R.string.dispatchedTxt;
                                break;
                            case 2005:
                                statusRes = R.string.onTheWayTxt;
                                break;
                            case 2010:
                                statusRes = R.string.orderPickedUp;
                                break;
                            case 2011:
                                statusRes = R.string.riderAcceptedOrderTxt;
                                break;
                            case 2012:
                                statusRes = R.string.riderArrivedAtRestaurant;
                                break;
                            case 2013:
                                statusRes = R.string.riderReachedCustomer;
                                break;
                            case 2006:
                                statusRes = R.string.deliveredTxt;
                                break;
                            case 2008:
                                statusRes = R.string.orderCancelledTxt;
                                break;
                            default:
                                statusRes = 0;
                                break;
                        }
                        // unknown statuses show an empty text
                        String statusText = statusRes != 0 ? context.getResources().getString(statusRes) : "";
                        helper.setTextOrHide(tripStatusTv, statusText);
                    }

                }
            } else {

                // This inner catch keeps handler errors from skipping the isReady reset below.
                try {
                    Context context = tracking.activityContext;
                    if (context != null) {
                        AppUtils.Helper helper = AppUtils.helper;
                        Intrinsics.checkNotNull(context);
                        // The error code is reported only with a context. handleResponse runs
                        // either way, even when activityContext is null.
                        helper.handleErrorCode(context, response.a.o);
                    }

                    AppUtils.Helper helper = AppUtils.helper;
                    Tracking current = tracking;
                    helper.handleResponse(current.activityContext, response, (ProgressBar) current.findCachedViewById(R.id.progressHUD));
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
            // This reset runs for both successful and unsuccessful responses. Without it, the
            // poller never sends another request.
            tracking.isReady = false;
            ProgressBar progressHud = (ProgressBar) tracking.findCachedViewById(R.id.progressHUD);
            Intrinsics.d(progressHud, "progressHUD");
            progressHud.setVisibility(View.GONE);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void onFailure(Call<o_2> call, Throwable t) {
        Intrinsics.e(call, "call");
        Intrinsics.e(t, "t");
        AppUtils.Helper helper = AppUtils.helper;
        Tracking current = tracking;
        helper.handleResponse(current.activityContext, null, (ProgressBar) current.findCachedViewById(R.id.progressHUD));
        // Clearing isReady lets the next scheduled run send a new request.
        tracking.isReady = false;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased and never checked at runtime. The RuntimeException return type only
        // lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
