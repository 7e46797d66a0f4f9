/*
 * Robolectric tests of what follows an order: the status screen, rider tracking, the order history
 * and its detail, and the Firebase messaging service. Orders are placed straight through the
 * server API using the signed-in token. The test server's advanceOrder then moves an order to a
 * status code, and each screen is built and waited on until its asynchronous reply has been shown.
 * The notification tests change the static AppConstants flags that decide where a message leads.
 * Tests that build Tracking first reset Play services statics, which otherwise keep an earlier
 * test's context.
 */
package com.galrilin.batseexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dexit.yumdimsum.R;
import com.galrilin.batseexpress.history.OrderHDetail;
import com.galrilin.batseexpress.history.OrderHistory;
import com.galrilin.batseexpress.home.Home;
import com.galrilin.batseexpress.ostatus.OrderStatus;
import com.galrilin.batseexpress.others.fcm.MyFirebaseMessagingService;
import com.galrilin.batseexpress.track.Tracking;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import app.helpers.ApiClient;
import app.helpers.AppConstants;
import app.helpers.AppUtils;
import app.orderstatus.OrderStatusRefreshListener;
import app.tracking.TrackingCallback;
import retrofit2.Response;

/** Order status, rider tracking, order history and its detail, and notifications. */
public class OrderJobsTest extends AppTestBase {

    /** Places an order of two Prawn Har Gow for the signed-in customer, as the app sends one. */
    private String placeOrder() throws Exception {
        // A two-unit order whose payable 704.0 over 640.0 of items matches the checkout bill for
        // the same cart.
        String order = "{\"orderOutletId\":\"1\",\"orderOutletName\":\"Yum Dim Sum MG Road\",\"orderOutletAddress\":\"12 MG Road\","
                + "\"orderCurrency\":\"INR\",\"orderPayableAmount\":\"704.0\",\"orderTotalAmount\":\"640.0\","
                + "\"orderDeliveryAddress\":{\"address\":\"21 Church Street\",\"latitude\":\"12.9752\",\"longitude\":\"77.6050\"},"
                + "\"itemDetails\":[{\"itemProductId\":\"103\",\"itemProductName\":\"Prawn Har Gow\",\"itemProductQty\":\"2\","
                + "\"itemTotalPrice\":\"320.0\",\"itemSellingPrice\":\"320.0\",\"itemOrigenalPrice\":\"320.0\"}]}";
        // The order is wrapped in data and details arrays and URL-encoded, because it travels as
        // one field of a form-encoded body with the token saved at sign-in.
        JSONObject reply = post("api/createCustomerOrder", "orderCategory=1&token=" + pref("token")
                + "&orderJson=" + java.net.URLEncoder.encode("{\"data\":[{\"details\":[" + order + "]}]}", "UTF-8"));
        // The reply repeats the wrapping, and the new orderId is read from its first details
        // entry.
        return reply.getJSONArray("data").getJSONObject(0).getJSONArray("details").getJSONObject(0).getString("orderId");
    }

    private static int indexIn(LinearLayout parent, View child) {
        // Folds visibility and position into one number: a hidden child gives -1, otherwise its
        // index among its siblings.
        return child.getVisibility() == View.VISIBLE ? parent.indexOfChild(child) : -1;
    }

    @Test
    public void theStatusScreenShowsTheStepsOfEachStatus() throws Exception {
        signIn();
        String orderId = placeOrder();
        OrderStatus screen = Robolectric.buildActivity(OrderStatus.class,
                new Intent(app, OrderStatus.class).putExtra("order_id", orderId)).setup().get();
        LinearLayout steps = screen.findViewById(R.id.foodStatusLl);
        View next = screen.findViewById(R.id.nextTv);
        // The spinner hides once the first status reply has been shown.
        waitFor("the status", () -> screen.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals("Yum Dim Sum MG Road", text(screen, R.id.outletNameTv));
        // Before any step, the next-step label stands first in the steps list.
        assertEquals(0, indexIn(steps, next));

        // code, then where nextTv stands (-1: hidden), whether tracking is offered, whether cancelled
        int[][] expected = {{2002, 2, 0, 0}, {2003, 3, 0, 0}, {2004, 4, 0, 0}, {2005, 4, 1, 0}, {2006, -1, 0, 0}};
        // Each row moves the order on the server and triggers the same refresh a pull-down would.
        // It then waits until the screen holds that code and checks where the next label stands
        // and whether tracking is offered. Only 2005 offers tracking, and 2006 hides the label.
        for (int[] step : expected) {
            server.advanceOrder(Integer.parseInt(orderId), step[0]);
            new OrderStatusRefreshListener(screen).onRefresh();
            waitFor("status " + step[0], () -> screen.orderStatusCode.equals(String.valueOf(step[0])));
            assertEquals("step of " + step[0], step[1], indexIn(steps, next));
            assertEquals(step[2] == 1 ? View.VISIBLE : View.GONE, screen.findViewById(R.id.trackRiderTv).getVisibility());
        }
        String cancelled = placeOrder();
        // A second order goes straight to 2008 before its screen opens, so the first reply already
        // shows it as cancelled.
        server.advanceOrder(Integer.parseInt(cancelled), 2008);
        OrderStatus gone = Robolectric.buildActivity(OrderStatus.class,
                new Intent(app, OrderStatus.class).putExtra("order_id", cancelled)).setup().get();
        waitFor("the cancellation", () -> gone.orderStatusCode.equals("2008"));
        // A cancelled order shows the cancelled text in place of the steps list.
        assertEquals(View.VISIBLE, gone.findViewById(R.id.cancelledTv).getVisibility());
        assertEquals(View.GONE, gone.findViewById(R.id.foodStatusLl).getVisibility());

    }

    @Test
    public void anUnknownStatusHidesTheStepsAndRetryFetchesAgain() throws Exception {
        signIn();
        String orderId = placeOrder();
        server.advanceOrder(Integer.parseInt(orderId), 2012);
        OrderStatus screen = Robolectric.buildActivity(OrderStatus.class,
                new Intent(app, OrderStatus.class).putExtra("order_id", orderId)).setup().get();
        waitFor("the status", () -> screen.orderStatusCode.equals("2012"));
        // A code outside the known steps hides the whole steps list.
        assertEquals(View.GONE, screen.findViewById(R.id.foodStatusLl).getVisibility());
        server.advanceOrder(Integer.parseInt(orderId), 2013);
        // Retry sends the request again and picks up 2013, at which the rider can be tracked.
        screen.findViewById(R.id.retryRl).performClick();
        waitFor("the new status", () -> screen.orderStatusCode.equals("2013"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.trackRiderTv).getVisibility());

        // A reply whose order has no status offers retry instead of closing the app.
        screen.onResult("{\"status\":1,\"data\":[{\"details\":[{\"orderOutletName\":\"Yum Dim Sum MG Road\"}]}]}", "getCustomerOrderHistory", 200);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.retryRl).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void theRiderCardShowsTrackingOpensAndCallingAsksOrCalls() throws Exception {
        signIn();
        String orderId = placeOrder();
        server.advanceOrder(Integer.parseInt(orderId), 2001);
        // The order is moved in two steps to 2005, a status at which the status table offers
        // tracking.
        server.advanceOrder(Integer.parseInt(orderId), 2005);
        OrderStatus screen = Robolectric.buildActivity(OrderStatus.class,
                new Intent(app, OrderStatus.class).putExtra("order_id", orderId)).setup().get();
        waitFor("the rider", () -> screen.findViewById(R.id.riderLl).getVisibility() == View.VISIBLE);
        assertTrue(text(screen, R.id.riderNameTv).length() > 0);

        screen.findViewById(R.id.trackRiderTv).performClick();
        Intent track = shadowOf(screen).getNextStartedActivity();
        assertEquals(Tracking.class.getName(), track.getComponent().getClassName());
        assertEquals(orderId, track.getStringExtra("orderId"));
        // Tracking receives both the order and the rider id that the status screen read.
        assertEquals(screen.riderId, track.getStringExtra("riderId"));

        // Without CALL_PHONE, the first tap only requests the permission.
        screen.findViewById(R.id.callRiderIv).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Once the permission is granted, the same tap places an ACTION_CALL to a tel: URI.
        screen.findViewById(R.id.callRiderIv).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertTrue(call.getData().toString().startsWith("tel:"));

        // The card shown again for a rider with a phone brings the call button back.
        View card = screen.getWindow().getDecorView().getRootView();
        // Binding the card again with only a rider id hides the call button; binding with
        // riderPhone shows it again.
        AppUtils.helper.bindRiderInfo(card, screen, new JSONObject("{\"riderId\":\"1\"}"), null);
        assertEquals(View.GONE, screen.findViewById(R.id.callRiderIv).getVisibility());
        AppUtils.helper.bindRiderInfo(card, screen, new JSONObject("{\"riderId\":\"1\",\"riderPhone\":\"9000000009\"}"), null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.callRiderIv).getVisibility());
    }

    /** Play services keeps the first test's context in statics; each test has a new one. */
    private static void resetPlayServicesStatics() throws Exception {
        // Replaces every static field of type Wrappers with a new instance.
        for (Field f : com.google.android.gms.common.wrappers.Wrappers.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == com.google.android.gms.common.wrappers.Wrappers.class) {
                f.setAccessible(true);
                f.set(null, new com.google.android.gms.common.wrappers.Wrappers());
            }
        }
        // Clears every static boolean of the named internal class.
        for (Field f : Class.forName("com.google.android.gms.common.internal.zzag").getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == boolean.class) {
                f.setAccessible(true);
                f.setBoolean(null, false);
            }
        }
    }

    @Test
    public void trackingPollsTheRiderWhileOpenAndStopsWhenClosed() throws Exception {
        // Called before the Tracking screen is built.
        resetPlayServicesStatics();
        signIn();
        String orderId = placeOrder();
        server.advanceOrder(Integer.parseInt(orderId), 2001);
        server.advanceOrder(Integer.parseInt(orderId), 2005);
        // The rider id is read from the order history reply, the same source the status screen
        // uses.
        String riderId = post("api/getCustomerOrderHistory", "brandId=1&orderId=" + orderId + "&token=" + pref("token"))
                .getJSONArray("data").getJSONObject(0).getJSONArray("details").getJSONObject(0).getString("riderId");
        ActivityController<Tracking> controller = Robolectric.buildActivity(Tracking.class,
                new Intent(app, Tracking.class).putExtra("orderId", orderId).putExtra("riderId", riderId)).setup();
        Tracking tracking = controller.get();
        TextView status = tracking.findViewById(R.id.tripStatusTv);
        // The first poll, sent when the screen opens, sets the trip text.
        waitFor("the first poll", () -> app.getString(R.string.onTheWayTxt).equals(status.getText().toString()));
        assertEquals(View.VISIBLE, tracking.findViewById(R.id.riderLl).getVisibility());

        server.advanceOrder(Integer.parseInt(orderId), 2010);
        // Moving the main looper's clock 10 seconds ahead lets the next scheduled poll run and
        // show the new status.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor("the next poll", () -> app.getString(R.string.orderPickedUp).equals(status.getText().toString()));
        // A reply without data still ends the poll in flight, so the next one is sent.
        tracking.requestInFlight = true;
        new TrackingCallback(tracking, riderId).onResponse(ApiClient.getApi().getCustomerOrderRiderDetails("1", riderId, orderId, pref("token")),
                Response.success(JsonParser.parseString("{\"status\":1,\"data\":[]}").getAsJsonObject()));
        assertFalse(tracking.requestInFlight);
        assertEquals(View.GONE, tracking.findViewById(R.id.progressHUD).getVisibility());

        // After the screen is destroyed, the order moves on and the clock runs 30 seconds ahead.
        // The sleep and the final idle let any late reply land. The text staying at picked-up
        // shows that polling stopped with the screen.
        controller.pause().stop().destroy();
        server.advanceOrder(Integer.parseInt(orderId), 2013);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.orderPickedUp), status.getText().toString());
    }

    @Test
    public void trackingWithoutItsOrderSaysSoAndCloses() throws Exception {
        resetPlayServicesStatics();
        signIn();
        // Built with no order or rider extras, the screen shows the coming-soon toast and
        // finishes.
        Tracking tracking = Robolectric.buildActivity(Tracking.class).setup().get();
        assertTrue(tracking.isFinishing());
        assertEquals(app.getString(R.string.comingSoonTxt), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHistoryListsTheOrdersAndATapOpensTheOrdersDetail() throws Exception {
        signIn();
        placeOrder();
        OrderHistory history = Robolectric.buildActivity(OrderHistory.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_history_items);
        // The adapter is set only when the list reply arrives, so the test waits for one row.
        waitFor("the orders", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        View newest = row(list, 0);
        assertEquals("Yum Dim Sum MG Road", text(newest, R.id.tv_restro_name));
        assertTrue(text(newest, R.id.tv_date).length() > 0);
        assertEquals("Prawn Har Gow", text(newest, R.id.tv_item_one_name));
        assertEquals("x 2", text(newest, R.id.tv_qty_one));
        // The order has a single item, so the second item row is hidden.
        assertEquals(View.GONE, newest.findViewById(R.id.secondLl).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.noListTv).getVisibility());

        newest.findViewById(R.id.ll_order_item).performClick();
        // The tap's start is read from the application's shadow rather than the activity's.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderHDetail.class.getName(), detail.getComponent().getClassName());
        OrderHDetail screen = Robolectric.buildActivity(OrderHDetail.class, detail).setup().get();
        assertEquals("Yum Dim Sum MG Road", text(screen, R.id.tv_restro_name));
        assertEquals("21 Church Street", text(screen, R.id.tv_my_address));
        // The detail shows the payable 704, not the 640 item total.
        assertEquals("INR 704.00", text(screen, R.id.totalFareTv));
    }

    @Test
    public void aCustomerWithoutOrdersSeesTheNoListText() throws Exception {
        // A newly registered number has no orders; saveLoginData stores its token for the screen
        // to use.
        JSONObject reply = post("api/registerCustomer", "brandId=1&mobile=9876500099&dialingCode=91&fcmToken=t");
        AppUtils.helper.saveLoginData(app, reply);
        OrderHistory history = Robolectric.buildActivity(OrderHistory.class).setup().get();
        waitFor("the empty list", () -> history.findViewById(R.id.noListTv).getVisibility() == View.VISIBLE);

        // So does a reply without any data entry, and its spinner ends.
        history.findViewById(R.id.noListTv).setVisibility(View.GONE);
        history.findViewById(R.id.progressDialog).setVisibility(View.VISIBLE);
        history.onResult("{\"status\":1,\"data\":[]}", "getCustomerOrderList", 200);
        assertEquals(View.VISIBLE, history.findViewById(R.id.noListTv).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.progressDialog).getVisibility());
    }

    private static RemoteMessage message(String orderId) {
        // The data map has one "message" entry, whose JSON holds title, body and, under
        // hiddenMessage.orderDetails, the order id and type id.
        String json = "{\"title\":\"Order update\",\"body\":\"Your order is on the way\","
                + "\"hiddenMessage\":{\"orderDetails\":{\"order_id\":\"" + orderId + "\",\"type_id\":\"2005\"}}}";
        return new RemoteMessage("backend", Collections.singletonMap("message", json), null);
    }

    @Test
    public void aLoggedInUserIsNotifiedAndTheNotificationOpensTheOrder() throws Exception {
        signIn();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // Signed in but not in the foreground, the message posts a notification that opens Home
        // with the order id.
        service.onMessageReceived(message("10001"));
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Order update", shadowOf(posted.get(0)).getContentTitle().toString());
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(Home.class.getName(), opens.getComponent().getClassName());
        assertEquals("10001", opens.getStringExtra("order_id"));

        // On the home screen the notification opens the order's status, each its own order; on
        // the status screen the message opens it straight away.
        AppConstants.isInForeground = true;
        notifications.cancelAll();
        service.onMessageReceived(message("10001"));
        PendingIntent first = shadowOf(notifications).getAllNotifications().get(0).contentIntent;
        notifications.cancelAll();
        service.onMessageReceived(message("10002"));
        Intent fromHome = shadowOf(first).getSavedIntent();
        assertEquals(OrderStatus.class.getName(), fromHome.getComponent().getClassName());
        assertEquals("10001", fromHome.getStringExtra("order_id"));
        assertEquals("10002", shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent().getStringExtra("order_id"));
        // On the status screen, the message starts OrderStatus right away instead of posting.
        AppConstants.IS_ORDER_STATUS = true;
        service.onMessageReceived(message("10002"));
        Intent now = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderStatus.class.getName(), now.getComponent().getClassName());
        assertEquals("10002", now.getStringExtra("order_id"));
    }

    @Test
    public void eachMessageIsReadWholeAndAnEarlierOrderDoesNotCarryOver() throws Exception {
        signIn();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // An order message is handled first, so the next one can show that its order id is not
        // reused.
        service.onMessageReceived(message("10001"));
        notifications.cancelAll();
        // A text with '=' in it comes whole, and a message without an order opens Home without one.
        service.onMessageReceived(new RemoteMessage("backend", Collections.singletonMap("message", "{\"title\":\"Offer\",\"body\":\"2 + 2 = 4 dumplings\"}"), null));
        Notification offer = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("2 + 2 = 4 dumplings", shadowOf(offer).getContentText().toString());
        assertNull(shadowOf(offer.contentIntent).getSavedIntent().getStringExtra("order_id"));
    }

    @Test
    public void aLoggedOutUserGetsNoNotificationAndANewTokenIsKeptAndSubscribed() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // With nobody signed in, no notification is posted.
        service.onMessageReceived(message("10001"));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        // A new token is saved as fcm_token and the friendly_engage topic subscribed; idling the
        // looper lets work posted to the main thread run first.
        service.onNewToken("fresh-token");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fresh-token", pref("fcm_token"));
        assertTrue(app.getSharedPreferences("com.google.firebase.standin", Context.MODE_PRIVATE)
                .getStringSet("subscribed_topics", Collections.emptySet()).contains("friendly_engage"));
    }
}
