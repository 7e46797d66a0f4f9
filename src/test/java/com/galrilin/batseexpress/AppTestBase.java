package com.galrilin.batseexpress;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dexit.yumdimsum.R;
import com.galrilin.batseexpress.details.RestroDetail;
import com.galrilin.batseexpress.home.Home;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import app.helpers.AddressState;
import app.helpers.ApiClient;
import app.helpers.AppConstants;
import app.helpers.AppUtils;
import kotlin.Lazy;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import stubs.server.AppHost;
import stubs.server.StubServer;

/**
 * Runs the app under Robolectric against the stand-in server, started once for the test JVM, with
 * network, location permission and a location fix given, and the app's state reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final StubServer server = startServer();
    /** Near the seeded outlets. */
    protected static final double LAT = AppHost.LAT, LNG = AppHost.LNG;

    protected Application app;

    static StubServer startServer() {
        return AppHost.startServer();
    }

    @Before
    public void setUpDevice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        resetStatics(AddressState.class);
        resetStatics(AppConstants.class);
        AppHost.giveDevice(app, LAT, LNG);
    }

    /**
     * Lets the app's requests still in flight reach their callbacks within this test. A reply that
     * came later would run on this test's screens while Robolectric sets up the next test, before
     * it installs the app's package there.
     */
    @After
    public void finishRequests() {
        waitFor("the app's requests to end", () -> callsInFlight() == 0);
    }

    /** Calls queued or running on the HTTP clients of ApiClient's services. */
    private static int callsInFlight() {
        int calls = 0;
        try {
            for (Field field : ApiClient.class.getDeclaredFields()) {
                field.setAccessible(true);
                Object value = field.get(null);
                if (value instanceof Lazy && ((Lazy<?>) value).isInitialized()) {
                    Object handler = Proxy.getInvocationHandler(((Lazy<?>) value).getValue());
                    Field retrofit = handler.getClass().getDeclaredField("this$0");
                    retrofit.setAccessible(true);
                    Dispatcher dispatcher = ((OkHttpClient) ((Retrofit) retrofit.get(handler)).callFactory()).dispatcher();
                    calls += dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return calls;
    }

    protected static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** Logs the seeded customer in at the server and keeps the login as the app does. */
    protected JSONObject signIn() throws Exception {
        JSONObject reply = post("api/loginCustomer", "brandId=1&mobile=9000000001&password=secret123&languageCode=en&fcmToken=t");
        AppUtils.helper.saveLoginData(app, reply);
        putPref("loggedIn", "login");
        AddressState.latitude = "" + LAT;
        AddressState.longitude = "" + LNG;
        return reply;
    }

    /** Posts a form to the stand-in server, as the backend's other clients would. */
    protected static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        InputStream body = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        JSONObject reply = new JSONObject(new String(body.readAllBytes(), StandardCharsets.UTF_8));
        reply.put("httpCode", connection.getResponseCode());
        return reply;
    }

    /** The app's preferences, as AppUtils keeps them. */
    protected String pref(String key) {
        return app.getSharedPreferences("sharedPrefDexYo", Context.MODE_PRIVATE).getString(key, "");
    }

    protected void putPref(String key, String value) {
        app.getSharedPreferences("sharedPrefDexYo", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * Runs the main looper, its clock moving on as the real one does, while the server answers,
     * until the condition holds.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another screen and returns that screen's intent. */
    protected static Intent waitForStarted(Activity activity) {
        Intent[] started = new Intent[1];
        waitFor("a screen to be started from " + activity.getClass().getSimpleName(),
                () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private Intent outletIntent;

    /** Opens the nearest outlet's menu from the home screen's category grid, as a user does. */
    protected ActivityController<RestroDetail> openOutlet() throws Exception {
        if (outletIntent == null) {
            signIn();
            Home home = Robolectric.buildActivity(Home.class).setup().get();
            GridView grid = home.findViewById(R.id.catGv);
            waitFor("the categories", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
            grid.getAdapter().getView(0, null, grid).findViewById(R.id.mainLayoutLl).performClick();
            outletIntent = shadowOf(home).getNextStartedActivity();
        }
        ActivityController<RestroDetail> controller = Robolectric.buildActivity(RestroDetail.class, outletIntent).setup();
        RecyclerView categories = controller.get().findViewById(R.id.restroCatVerticleRv);
        waitFor("the menu", () -> categories.getAdapter() != null && categories.getAdapter().getItemCount() > 0);
        return controller;
    }

    protected static View item(RestroDetail detail, int category, int position) {
        View categoryRow = row(detail.findViewById(R.id.restroCatVerticleRv), category);
        return row(categoryRow.findViewById(R.id.itemsRv), position);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** A list's row at the position, after laying the list out. */
    protected static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Starts the screen the intent names, as the app would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> launch(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static void resetStatics(Class<?> type) throws IllegalAccessException {
        for (Field field : type.getDeclaredFields()) {
            int mods = field.getModifiers();
            if (!Modifier.isStatic(mods) || Modifier.isFinal(mods)) {
                continue;
            }
            Class<?> t = field.getType();
            field.set(null, t == String.class ? "" : t == int.class ? 0 : t == boolean.class ? false : null);
        }
    }
}
