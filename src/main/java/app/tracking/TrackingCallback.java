/*
 * Parses one rider details response and applies it to the Tracking screen's shared state:
 * targetLocation, riderMarker, lastLocation, the map camera, the rider info views and
 * tripStatusTv. The body is turned from Gson's JsonObject into text and reparsed with org.json.
 * Only status 1 with a non-empty data[0].details array changes anything. Each path through
 * onResponse that completes or throws JSONException ends by clearing tracking.requestInFlight and
 * hiding progressHUD. onFailure clears the flag too and hands the bar to handleResponse.
 */
package app.tracking;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galrilin.batseexpress.track.Tracking;
import com.dexit.yumdimsum.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import app.helpers.AppUtils;

import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles one rider details poll. It moves the map and rider marker, fills in the rider info and
 * trip status, then clears requestInFlight so TrackingPoller can send the next request.
 */
public final class TrackingCallback implements Callback<JsonObject> {
    /**
     * The screen whose fields this callback reads and writes; TrackingPoller passes the same
     * instance it schedules itself with.
     */
    public final Tracking tracking;
    /**
     * The rider id sent with the request, passed unchanged to bindRiderInfo.
     */
    public final String riderId;

    public TrackingCallback(Tracking tracking, String riderId) {
        this.tracking = tracking;
        this.riderId = riderId;

    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // A JSONException, from a body that does not parse or has no data entry, is caught below,
        // where requestInFlight is cleared and the bar hidden as well, so the next poll still runs.
        try {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(response, "response");
            if (response.isSuccessful()) {
                // A null body becomes the text "null", which the JSONObject constructor rejects
                // with a JSONException, landing in the outer catch.
                String result = String.valueOf(response.body());
                JSONObject jo = new JSONObject(result);
                // Any status other than 1 skips every update below but still reaches the flag
                // reset after the branch. getInt throws JSONException if status is missing or not
                // numeric.
                if (jo.getInt("status") == 1) {
                    // Only the first element of data is read, and within it the details array. The
                    // first element of details is the rider record used for position, info and
                    // status alike.
                    JSONArray jaMain = jo.getJSONArray("data").getJSONObject(0).getJSONArray("details");
                    AppUtils.Helper helper = AppUtils.helper;

                    // With zero details nothing on screen changes and targetLocation keeps its
                    // previous value.
                    if (helper.safeLength(jaMain) > 0) {

                        // optDouble returns NaN when latitude or longitude is missing or not a
                        // number, and that NaN is stored into targetLocation.
                        tracking.targetLocation.setLatitude(jaMain.optJSONObject(0).optDouble("latitude"));
                        tracking.targetLocation.setLongitude(jaMain.optJSONObject(0).optDouble("longitude"));

                        // Centre the map on the rider and place or move the rider marker.
                        Location currentPosition = tracking.targetLocation;

                        // With no map, the camera and marker are left alone, but the rider info
                        // and trip status below are still updated.
                        if (tracking.googleMap != null && currentPosition != null) {
                            try {
                                double latitude = currentPosition.getLatitude();
                                double longitude = currentPosition.getLongitude();
                                LatLng latlng = new LatLng(latitude, longitude);
                                // Every poll recentres at zoom level 18, so any zoom or pan the
                                // user made is reset each time a position arrives.
                                CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latlng, 18f);
                                GoogleMap googleMap = tracking.googleMap;
                                Intrinsics.checkNotNull(googleMap);
                                googleMap.moveCamera(update);
                                Marker riderMarker = tracking.riderMarker;
                                // The first successful poll creates the marker and stores it in
                                // riderMarker. Later polls move it instead.
                                if (riderMarker == null) {
                                    Context context = tracking.activityContext;
                                    Intrinsics.checkNotNull(context);
                                    Intrinsics.checkNotNullParameter(context, "context");
                                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_ridericon);
                                    Intrinsics.checkNotNull(drawable);
                                    // The drawable is drawn at its intrinsic size onto an
                                    // ARGB_8888 bitmap because BitmapDescriptorFactory.fromBitmap
                                    // takes a bitmap. setBounds gives it the whole bitmap as its
                                    // drawing area.
                                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                    Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                                    drawable.draw(new Canvas(bitmap));
                                    tracking.riderMarker = googleMap.addMarker(new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
                                } else {
                                    Location lastLocation = tracking.lastLocation;
                                    Intrinsics.checkNotNull(riderMarker);
                                    // lastLocation is overwritten with the marker's drawn
                                    // position, so the distance check compares the marker with the
                                    // newly reported target rather than with the previous poll's
                                    // value.
                                    lastLocation.setLatitude(riderMarker.getPosition().latitude);
                                    lastLocation.setLongitude(riderMarker.getPosition().longitude);
                                    // The marker animates only when the gap exceeds
                                    // tracking.minMoveMeters. Smaller shifts leave it where it is.
                                    if (helper.distanceBetween(tracking.lastLocation, currentPosition) > tracking.minMoveMeters) {
                                        // Below the threshold the camera is already centred on
                                        // latlng while the marker stays put. For example, a 4 m
                                        // shift under a 10 m threshold leaves the marker 4 m off
                                        // centre.
                                        helper.animateMarker(latlng, tracking.riderMarker);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        Window window = tracking.getWindow();
                        Intrinsics.checkNotNullExpressionValue(window, "window");
                        View decorView = window.getDecorView();
                        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
                        View rootView = decorView.getRootView();
                        Intrinsics.checkNotNullExpressionValue(rootView, "window.decorView.rootView");
                        JSONObject details = jaMain.getJSONObject(0);
                        Intrinsics.checkNotNullExpressionValue(details, "jaDetails.getJSONObject(0)");
                        // The same first details record that supplied the position is passed here,
                        // so position, info and status all come from one rider entry.
                        helper.bindRiderInfo(rootView, tracking, details, riderId);
                        TextView tripStatusTv = (TextView) tracking.findCachedView(R.id.tripStatusTv);
                        Intrinsics.checkNotNullExpressionValue(tripStatusTv, "tripStatusTv");
                        Context context = tracking.activityContext;
                        Intrinsics.checkNotNull(context);
                        // optInt yields 0 when orderStatus is missing or not a number, which falls
                        // to the default case below.
                        int orderStatus = jaMain.getJSONObject(0).optInt("orderStatus");
                        Intrinsics.checkNotNullParameter(context, "ctx");
                        int statusRes;
                        // Each listed code picks one string resource, and 2001 and 2002 share the
                        // preparing text. Codes not listed, such as 2007 or 2009, and the 0 from a
                        // missing value give statusRes 0.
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

                // This inner catch keeps handler errors from skipping the requestInFlight reset below.
                try {
                    // handleErrorCode runs only with a non-null context, while handleResponse
                    // below is called with whatever activityContext holds, possibly null.
                    Context context = tracking.activityContext;
                    if (context != null) {
                        AppUtils.Helper helper = AppUtils.helper;
                        Intrinsics.checkNotNull(context);
                        helper.handleErrorCode(context, response.code());
                    }

                    AppUtils.Helper helper = AppUtils.helper;
                    helper.handleResponse(tracking.activityContext, response, (ProgressBar) tracking.findCachedView(R.id.progressHUD));
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
            // Reached after the success branch, including a status other than 1 or empty details,
            // and after the error branch, so the next TrackingPoller run may send a request.
            tracking.requestInFlight = false;
            View progressHud = tracking.findCachedView(R.id.progressHUD);
            Intrinsics.checkNotNullExpressionValue(progressHud, "progressHUD");
            progressHud.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
            // Repeats the reset above for malformed bodies, such as text that is not a JSON object
            // or a data array with no first element.
            tracking.requestInFlight = false;
            tracking.findCachedView(R.id.progressHUD).setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        AppUtils.Helper helper = AppUtils.helper;
        // The bar is handed to handleResponse here rather than hidden directly as in onResponse,
        // and the null response stands for the failed call.
        helper.handleResponse(tracking.activityContext, null, (ProgressBar) tracking.findCachedView(R.id.progressHUD));
        // Clearing requestInFlight lets the next scheduled run send a new request.
        tracking.requestInFlight = false;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // The RuntimeException return type lets a caller write throw sneakyThrow(e) to satisfy
        // flow analysis.
        throw (T) thrown;
    }

}
