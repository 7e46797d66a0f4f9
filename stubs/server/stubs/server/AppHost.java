/*
 * The start command's host (not a test: surefire runs it only when asked, -Dtest=AppHost). It
 * starts the local stand-in server on a free port, points the app's settings at it, and launches
 * the app in Robolectric, its host here: MyApp and SplashActivity from the manifest, with network
 * and a location fix given. It follows the app's own navigation until no screen starts another,
 * prints the screen it reached and saves a PNG of it under target/. The tests set up the device
 * and the server through the same methods.
 */
package stubs.server;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    /** Near the seeded outlets. */
    public static final double LAT = 12.9716, LNG = 77.5946;

    /** Starts the stand-in server on a free port and points the app's settings at it. */
    public static StubServer startServer() {
        StubServer server = StubServer.start(0);
        System.setProperty("app.api.url", server.baseUrl() + "api/");
        System.setProperty("app.maps.url", server.baseUrl() + "maps/api/");
        System.setProperty("app.razorpay.url", server.baseUrl() + "v1/");
        return server;
    }

    /** Gives the host device Wi-Fi, location permission and a GPS fix at the given place. */
    public static void giveDevice(Application app, double lat, double lng) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(location);
    }

    @Test
    public void start() throws Exception {
        StubServer server = startServer();
        Application app = RuntimeEnvironment.getApplication();
        giveDevice(app, LAT, LNG);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(launch);
        // Follow the app's navigation: each screen it starts is opened, until none starts another.
        while (true) {
            Intent next = null;
            long quietUntil = System.currentTimeMillis() + 4000;
            while (next == null && System.currentTimeMillis() < quietUntil) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(screen).getNextStartedActivity();
                Thread.sleep(20);
            }
            if (next == null) {
                break;
            }
            screen = open(next);
        }
        File png = new File("target", "screen-" + screen.getClass().getSimpleName() + ".png");
        save(screen, png);
        System.out.println("The app rests on " + screen.getClass().getName() + "; screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Opened " + type.getName());
        return activity;
    }

    private static void save(Activity screen, File png) throws IOException {
        View root = screen.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
