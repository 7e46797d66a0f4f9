/*
 * Shows the live status of one order: it takes the order id from the launching intent and a saved
 * token, asks the server for that order's history entry, and redraws a step timeline from the
 * returned status code. fetchOrderStatus enqueues the request, and a successful reply's body
 * reaches onResult through the ResultCallback interface, which this activity implements and passes
 * in as itself. onResult stores the rider id and status code in fields, then redraws the timeline
 * from the code. The track-rider tap reads the rider id field. A fetch runs on every resume and on
 * each retry tap. All view lookups go through findCachedViewById, which memoizes findViewById
 * results in viewCache.
 */
package com.galrilin.batseexpress.ostatus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galrilin.batseexpress.track.Tracking;
import com.dexit.yumdimsum.R;

import app.helpers.AppConstants;
import app.helpers.AppUtils;
import app.helpers.ResultCallback;
import app.helpers.ApiClient;
import app.orderstatus.OrderStatusRefreshListener;

import com.google.gson.JsonObject;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ResultCallback so fetchOrderStatus can hand reply bodies back to this same instance.
 * The click handler serves the back, retry and track-rider views registered in onCreate.
 */
public final class OrderStatus extends AppCompatActivity implements View.OnClickListener, ResultCallback {
    /**
     * Trimmed order id from the "order_id" extra. onResume replaces it only with a value that
     * parses above zero, and it is sent with every request and to Tracking.
     */
    public String orderId;
    /**
     * Read once in onCreate from private shared preferences, "" when nothing is stored, and passed
     * unchanged to every request.
     */
    public String token;
    /**
     * Set to this activity in onCreate and used for resources, toasts and the Tracking intent.
     */
    public Context context;
    /**
     * Stays "" until a reply with order details supplies a trimmed riderId. The track-rider tap
     * forwards whatever value is held at that moment.
     */
    public String riderId = "";
    /**
     * Last code read from a reply that had details. Replies without details leave it unchanged, so
     * the timeline is redrawn from the previous code. The initial "" counts as 0 and lands in the
     * branch that hides every status view.
     */
    public String orderStatusCode = "";

    /**
     * Raw map from boxed Integer view id to View, created lazily on the first lookup.
     */
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_order_status);

        context = this;

        // Only the "token" key is read. A missing key yields "", and String.valueOf keeps the
        // field non-null.
        SharedPreferences sharedPreferences = getSharedPreferences("sharedPrefDexYo", Context.MODE_PRIVATE);
        String trimmedOrderId = "";
        token = String.valueOf(sharedPreferences.getString("token", ""));

        // Without extras, orderId keeps its default here. onResume then decides whether the screen
        // may stay open.
        if (getIntent().getExtras() != null) {
            try {
                if (getIntent().getStringExtra("order_id") != null) {
                    String orderIdExtra = getIntent().getStringExtra("order_id");
                    if (orderIdExtra != null) {
                        try {
                            // Trimming drops surrounding whitespace, so " 1234 " becomes "1234"
                            // for the label, the numeric checks and the request.
                            trimmedOrderId = StringsKt.trim((CharSequence) orderIdExtra).toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    orderId = trimmedOrderId;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ((TextView) findCachedViewById(R.id.tv_o_id))
                .setText(context.getResources().getString(R.string.orderIdLabel) + orderId);

        // The spinner has the client color as its background and white arrows. A pull-down goes to
        // OrderStatusRefreshListener, which is handed this activity.
        SwipeRefreshLayout itemsswipetorefresh = (SwipeRefreshLayout) findCachedViewById(R.id.itemsswipetorefresh);
        itemsswipetorefresh.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(this, R.color.clientColor));
        itemsswipetorefresh.setColorSchemeColors(Color.WHITE);
        itemsswipetorefresh.setOnRefreshListener(new OrderStatusRefreshListener(this));

        findCachedViewById(R.id.img_back).setOnClickListener(this);

        findCachedViewById(R.id.trackRiderTv).setOnClickListener(this);
        findCachedViewById(R.id.retryRl).setOnClickListener(this);

        // The tracking block stays hidden until onResult receives a reply with at least one
        // details entry.
        findCachedViewById(R.id.mainTrackLl).setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shared flag is cleared here and set again in onResume, so it reads true between
        // those two callbacks.
        AppConstants.IS_ORDER_STATUS = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConstants.IS_ORDER_STATUS = true;
        try {
            // The extra must parse as a number before it may replace orderId. For example, " 1234
            // " trims to "1234", parses to 1234.0 and is stored. "abc" instead throws
            // NumberFormatException, is caught, counts as 0 and leaves orderId as it was.
            if (getIntent().getExtras() != null) {
                String orderIdExtra = getIntent().getStringExtra("order_id");
                String newOrderId = "";
                String trimmedExtra;
                if (orderIdExtra != null) {
                    try {
                        trimmedExtra = StringsKt.trim((CharSequence) orderIdExtra).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        trimmedExtra = "";
                    }
                } else {
                    trimmedExtra = "";
                }
                // Blank or unparsable ids count as 0
                double parsedOrderId;
                if (trimmedExtra != null) {
                    try {
                        String recheck;
                        try {
                            recheck = StringsKt.trim((CharSequence) trimmedExtra).toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                            recheck = "";
                        }
                        // The case-insensitive comparison with "" is only a blank test. A blank
                        // value skips parsing entirely.
                        if (!StringsKt.equals(recheck, "", true)) {
                            parsedOrderId = Double.parseDouble(trimmedExtra);
                        } else {
                            parsedOrderId = 0.0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        parsedOrderId = 0.0;
                    }
                } else {
                    parsedOrderId = 0.0;
                }
                // Ids such as "0" or "-5" also fail this test and keep the earlier orderId.
                if (parsedOrderId > 0) {
                    String extra = getIntent().getStringExtra("order_id");
                    if (extra != null) {
                        try {
                            newOrderId = StringsKt.trim((CharSequence) extra).toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    orderId = newOrderId;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every resume refetches. setRefreshing(false) stops the swipe spinner because the
        // progress view shows the load instead. The track view is enabled again because onClick
        // disables it before opening Tracking.
        if (AppUtils.helper.parseDoubleSafe(orderId) > 0) {
            fetchOrderStatus(orderId, token, this);
            ((SwipeRefreshLayout) findCachedViewById(R.id.itemsswipetorefresh)).setRefreshing(false);
            findCachedViewById(R.id.trackRiderTv).setEnabled(true);
        } else {
            // With no positive id there is nothing to request, so a toast is shown and the
            // activity closes.
            AppUtils.helper.showLongToast(this, AppUtils.helper.getStringRes(this, R.string.orderNotFound));
            finish();
        }
    }

    /**
     * Calls findViewById only on a cache miss and returns the stored View afterwards. A lookup
     * that finds nothing stores null, and because get then returns null, the next call searches
     * again.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.retryRl) {
            // Retry reuses the current orderId and token, with this activity as the callback. The
            // retry view is hidden again only once a successful reply arrives.
            fetchOrderStatus(orderId, token, this);
            ((SwipeRefreshLayout) findCachedViewById(R.id.itemsswipetorefresh)).setRefreshing(false);
        } else if (id == R.id.trackRiderTv) {
            // Disabled before launching, because a disabled view fires no further clicks, so
            // repeated taps cannot stack several Tracking screens. onResume re-enables it.
            findCachedViewById(R.id.trackRiderTv).setEnabled(false);
            Intent intent = new Intent(context, Tracking.class);
            // riderId is still "" if no reply with details has arrived yet.
            intent.putExtra("riderId", riderId);
            intent.putExtra("orderId", orderId);
            startActivity(intent);
        }
    }

    /**
     * Shows the progress view, then enqueues the request asynchronously. Retrofit on Android runs
     * these callbacks on the main thread, which the view changes inside them depend on. The first
     * argument, "1", is sent unchanged with every call.
     */
    public final void fetchOrderStatus(String orderId, String token, ResultCallback callBack) {
        findCachedViewById(R.id.progress).setVisibility(View.VISIBLE);
        ApiClient.getApi().getCustomerOrderHistory("1", orderId, token)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A network or conversion failure logs the throwable, shows retry, and
                        // passes a null response with the progress bar to handleResponse.
                        Log.e("NetworkAccessor", "" + t);
                        OrderStatus.this.findCachedViewById(R.id.retryRl)
                                .setVisibility(View.VISIBLE);
                        AppUtils.helper.handleResponse(OrderStatus.this.context, null,
                                (ProgressBar) OrderStatus.this.findCachedViewById(R.id.progress));
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // retryRl is hidden before onResult, which shows it again for a reply it
                        // cannot read.
                        if (response.isSuccessful()) {
                            OrderStatus.this.findCachedViewById(R.id.retryRl)
                                    .setVisibility(View.GONE);
                            // The body is passed on as text, with the tag
                            // "getCustomerOrderHistory" and the HTTP code, which onResult here
                            // does not use. A null body becomes the string "null", which fails
                            // JSON parsing in onResult and shows retry.
                            callBack.onResult(
                                    String.valueOf(response.body()),
                                    "getCustomerOrderHistory",
                                    response.code()
                            );
                            AppUtils.helper.logLongString("Result:-" + String.valueOf(response.body()));
                        } else {
                            // Non-2xx replies show retry and pass the response and progress bar to
                            // handleResponse.
                            OrderStatus.this.findCachedViewById(R.id.retryRl)
                                    .setVisibility(View.VISIBLE);
                            AppUtils.helper.handleResponse(OrderStatus.this.context, response,
                                    (ProgressBar) OrderStatus.this.findCachedViewById(R.id.progress));
                        }
                    }
                });
    }

    @Override
    public void onResult(String result, String from, int code) {
        try {
            JSONObject resultJson = new JSONObject(result);

            // A missing "status" key throws JSONException, so the reply is handled like a failed
            // one. Any status other than 1 skips straight to the redraw, which uses the previous
            // code.
            if (resultJson.getInt("status") == 1) {
                JSONArray data = resultJson.getJSONArray("data");
                if (data.length() != 0) {

                    // Only the first data entry and its first details entry are read; any later
                    // entries are ignored.
                    JSONArray jaDetails = data.getJSONObject(0).getJSONArray("details");
                    if (jaDetails.length() != 0) {

                        // Header fields get their own try, so an exception here or in
                        // bindRiderInfo does not stop the status code from being read. optString
                        // yields "" for a missing name or address.
                        try {
                            ((TextView) findCachedViewById(R.id.outletNameTv))
                                    .setText(jaDetails.getJSONObject(0).optString("orderOutletName"));
                            ((TextView) findCachedViewById(R.id.outletAddresssTv))
                                    .setText(jaDetails.getJSONObject(0).optString("orderOutletAddress"));
                            AppUtils.helper.bindRiderInfo(
                                    getWindow().getDecorView().getRootView(),
                                    this,
                                    jaDetails.getJSONObject(0),
                                    riderId
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A missing orderStatus or orderStatusCode throws JSONException. It leaves
                        // the layout as it was and shows retry, as a failed request does.
                        orderStatusCode = jaDetails.getJSONObject(0).getJSONObject("orderStatus")
                                .getString("orderStatusCode");

                        findCachedViewById(R.id.mainTrackLl).setVisibility(View.VISIBLE);
                        JSONObject details = jaDetails.getJSONObject(0);
                        String trimmedRiderId;
                        try {
                            // optString returns "" for a missing key, so riderId resets to ""
                            // rather than keeping an older value. A present " 77 " is stored as
                            // "77".
                            String rawRiderId = details.optString("riderId");
                            if (rawRiderId != null) {
                                try {
                                    trimmedRiderId = StringsKt.trim((CharSequence) rawRiderId).toString();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    trimmedRiderId = "";
                                }
                            } else {
                                trimmedRiderId = "";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            trimmedRiderId = "";
                        }
                        riderId = trimmedRiderId;
                    } else {
                        // INVISIBLE hides the block but keeps its space in the layout, unlike the
                        // GONE set in onCreate.
                        findCachedViewById(R.id.mainTrackLl).setVisibility(View.INVISIBLE);
                    }

                } else {
                    // Empty data: the server's "msg" is trimmed and toasted only when non-blank. A
                    // missing "msg" gives "", and no toast appears.
                    Context ctx = context;
                    String message;
                    try {
                        String rawMessage = resultJson.optString("msg");
                        if (rawMessage != null) {
                            try {
                                message = StringsKt.trim((CharSequence) rawMessage).toString();
                            } catch (Exception e) {
                                e.printStackTrace();
                                message = "";
                            }
                        } else {
                            message = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        message = "";
                    }
                    if (ctx != null) {
                        try {
                            String trimmedMessage;
                            if (message != null) {
                                try {
                                    trimmedMessage = StringsKt.trim((CharSequence) message).toString();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    trimmedMessage = "";
                                }
                            } else {
                                trimmedMessage = "";
                            }
                            if (!trimmedMessage.equals("")) {
                                Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            AppUtils.helper.logLongString("rrrrrr");
            AppUtils.helper.logLongString("" + result);

            String statusCode = orderStatusCode;
            LinearLayout foodStatusLl = (LinearLayout) findCachedViewById(R.id.foodStatusLl);
            View nextTv = findCachedViewById(R.id.nextTv);
            View trackRiderTv = findCachedViewById(R.id.trackRiderTv);
            View cancelledTv = findCachedViewById(R.id.cancelledTv);
            View includeId = findCachedViewById(R.id.includeId);

            // Each redraw starts with cancelled hidden and the step list shown. Only code 2008 and
            // unknown codes undo this below.
            if (cancelledTv.getVisibility() != View.GONE) {
                cancelledTv.setVisibility(View.GONE);
            }
            if (foodStatusLl.getVisibility() != View.VISIBLE) {
                foodStatusLl.setVisibility(View.VISIBLE);
            }

            // Blank or unparsable status codes count as 0
            int status;
            // For example, "2003" parses to 2003.0 and becomes 2003, and "2003.9" is truncated to
            // 2003. "abc" throws, is caught and gives 0, which reaches the final else.
            try {
                String trimmedCode;
                if (statusCode != null) {
                    try {
                        trimmedCode = StringsKt.trim((CharSequence) statusCode).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        trimmedCode = "";
                    }
                } else {
                    trimmedCode = "";
                }
                if (StringsKt.equals(trimmedCode, "", true)) {
                    status = 0;
                } else {
                    double parsedCode;
                    try {
                        String recheck;
                        try {
                            recheck = StringsKt.trim((CharSequence) statusCode).toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                            recheck = "";
                        }
                        if (!StringsKt.equals(recheck, "", true)) {
                            parsedCode = Double.parseDouble(statusCode);
                        } else {
                            parsedCode = 0.0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        parsedCode = 0.0;
                    }
                    status = (int) parsedCode;
                }
            } catch (Exception e) {
                e.printStackTrace();
                status = 0;
            }

            // Each branch moves nextTv to the child index of the step reached: 0 for 2000, 2 for
            // 2001 and 2002, 3 for 2003, and 4 for 2004 and the tracked codes. It is first removed
            // from wherever it sits, then inserted, so the list holds it once. The guard skips the
            // move when it is already at that index.
            if (status == 2000) {
                if (foodStatusLl.getChildAt(0) != nextTv) {
                    // After a removal the loop continues over shifted indices. With nextTv present
                    // at most once, it is removed exactly once.
                    for (int i = 0; i <= foodStatusLl.getChildCount() - 1; i++) {
                        if (foodStatusLl.getChildAt(i) == nextTv)
                            foodStatusLl.removeViewAt(i);
                    }

                    // Any exception from addView, such as an index past the child count, is
                    // printed, and the redraw carries on.
                    try {
                        foodStatusLl.addView(nextTv, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (nextTv.getVisibility() != View.VISIBLE)
                    nextTv.setVisibility(View.VISIBLE);

                // Rider tracking appears only in the 2005, 2010, 2011 and 2013 branch; here it is
                // hidden.
                if (trackRiderTv.getVisibility() == View.VISIBLE)
                    trackRiderTv.setVisibility(View.GONE);

            } else if (status == 2001 || status == 2002) {
                // The mark methods only add tints and nothing here clears one. Icons colored by an
                // earlier reply therefore stay colored after a lower code arrives.
                markAccepted();

                if (foodStatusLl.getChildAt(2) != nextTv) {
                    for (int i = 0; i <= foodStatusLl.getChildCount() - 1; i++) {
                        if (foodStatusLl.getChildAt(i) == nextTv)
                            foodStatusLl.removeViewAt(i);
                    }

                    try {
                        foodStatusLl.addView(nextTv, 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (nextTv.getVisibility() != View.VISIBLE)
                    nextTv.setVisibility(View.VISIBLE);

                if (trackRiderTv.getVisibility() == View.VISIBLE)
                    trackRiderTv.setVisibility(View.GONE);

                if (includeId.getVisibility() == View.GONE) {
                    includeId.setVisibility(View.VISIBLE);
                }

            } else if (status == 2003) {
                // 2003 adds the ready icon to the accepted ones and moves nextTv to index 3.
                markAccepted();
                markReady();

                if (foodStatusLl.getChildAt(3) != nextTv) {
                    for (int i = 0; i <= foodStatusLl.getChildCount() - 1; i++) {
                        if (foodStatusLl.getChildAt(i) == nextTv)
                            foodStatusLl.removeViewAt(i);
                    }

                    try {
                        foodStatusLl.addView(nextTv, 3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (nextTv.getVisibility() != View.VISIBLE)
                    nextTv.setVisibility(View.VISIBLE);

                if (trackRiderTv.getVisibility() == View.VISIBLE)
                    trackRiderTv.setVisibility(View.GONE);

                if (includeId.getVisibility() == View.GONE) {
                    includeId.setVisibility(View.VISIBLE);
                }

            } else if (status == 2004) {
                // 2004 lights every icon up to dispatched and hides includeId, unlike its
                // neighbors.
                markAccepted();
                markReady();
                markDispatched();

                if (foodStatusLl.getChildAt(4) != nextTv) {
                    for (int i = 0; i <= foodStatusLl.getChildCount() - 1; i++) {
                        if (foodStatusLl.getChildAt(i) == nextTv)
                            foodStatusLl.removeViewAt(i);
                    }

                    try {
                        foodStatusLl.addView(nextTv, 4);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (nextTv.getVisibility() != View.VISIBLE)
                    nextTv.setVisibility(View.VISIBLE);

                if (trackRiderTv.getVisibility() == View.VISIBLE)
                    trackRiderTv.setVisibility(View.GONE);

                if (includeId.getVisibility() == View.VISIBLE)
                    includeId.setVisibility(View.GONE);

            } else if (status == 2005 || status == 2010 || status == 2011 || status == 2013) {
                // Rider tracking is offered for these states
                markAccepted();
                markReady();
                markDispatched();

                // Same position as 2004, index 4, but here both trackRiderTv and includeId are
                // shown.
                if (foodStatusLl.getChildAt(4) != nextTv) {
                    for (int i = 0; i <= foodStatusLl.getChildCount() - 1; i++) {
                        if (foodStatusLl.getChildAt(i) == nextTv)
                            foodStatusLl.removeViewAt(i);
                    }

                    try {
                        foodStatusLl.addView(nextTv, 4);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (nextTv.getVisibility() != View.VISIBLE)
                    nextTv.setVisibility(View.VISIBLE);

                if (trackRiderTv.getVisibility() == View.GONE)
                    trackRiderTv.setVisibility(View.VISIBLE);

                if (includeId.getVisibility() == View.GONE) {
                    includeId.setVisibility(View.VISIBLE);
                }

            } else if (status == 2006 || status == 2007) {
                // Delivered
                markAccepted();
                markReady();
                markDispatched();

                // Delivered also tints img_delivered and hides nextTv, so no step is marked as
                // next.
                ImageViewCompat.setImageTintList(
                        (ImageView) findCachedViewById(R.id.img_delivered),
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.clientColor))
                );

                if (nextTv.getVisibility() == View.VISIBLE)
                    nextTv.setVisibility(View.GONE);

                if (trackRiderTv.getVisibility() == View.VISIBLE)
                    trackRiderTv.setVisibility(View.GONE);

                if (includeId.getVisibility() == View.VISIBLE)
                    includeId.setVisibility(View.GONE);

            } else if (status == 2008) {
                // Cancelled
                if (cancelledTv.getVisibility() != View.VISIBLE)
                    cancelledTv.setVisibility(View.VISIBLE);

                // Cancelled replaces the whole step list with cancelledTv.
                if (foodStatusLl.getVisibility() != View.GONE)
                    foodStatusLl.setVisibility(View.GONE);

                if (trackRiderTv.getVisibility() == View.VISIBLE)
                    trackRiderTv.setVisibility(View.GONE);

                if (includeId.getVisibility() == View.VISIBLE)
                    includeId.setVisibility(View.GONE);

            } else {

                // Unknown codes, including the 0 from a blank or unreadable value, hide every
                // status view and leave only the header.
                if (trackRiderTv.getVisibility() != View.GONE)
                    trackRiderTv.setVisibility(View.GONE);

                if (cancelledTv.getVisibility() != View.GONE)
                    cancelledTv.setVisibility(View.GONE);

                if (foodStatusLl.getVisibility() != View.GONE)
                    foodStatusLl.setVisibility(View.GONE);

                if (includeId.getVisibility() == View.VISIBLE)
                    includeId.setVisibility(View.GONE);
            }

            // The progress view is hidden only after a complete redraw. The catch below does the
            // same on parse errors and also shows retry.
            findCachedViewById(R.id.progress).setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
            findCachedViewById(R.id.retryRl).setVisibility(View.VISIBLE);
            findCachedViewById(R.id.progress).setVisibility(View.GONE);
        }
    }

    /**
     * Tints img_dispatched with the client color. Called for 2004, the tracked codes, and 2006 and
     * 2007.
     */
    public final void markDispatched() {
        ImageViewCompat.setImageTintList(
                (ImageView) findCachedViewById(R.id.img_dispatched),
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.clientColor))
        );
    }

    /**
     * Tints both img_accepted and img_processing, so acceptance lights two icons together. Called
     * for every code from 2001 through 2007, and for 2010, 2011 and 2013.
     */
    public final void markAccepted() {
        ImageViewCompat.setImageTintList(
                (ImageView) findCachedViewById(R.id.img_accepted),
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.clientColor))
        );
        ImageViewCompat.setImageTintList(
                (ImageView) findCachedViewById(R.id.img_processing),
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.clientColor))
        );
    }

    /**
     * Tints img_ready. Called for 2003 and every later non-cancelled code handled above.
     */
    public final void markReady() {
        ImageViewCompat.setImageTintList((ImageView) findCachedViewById(R.id.img_ready),
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.clientColor)));
    }

    // Rethrows checked exceptions (e.g. JSONException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
