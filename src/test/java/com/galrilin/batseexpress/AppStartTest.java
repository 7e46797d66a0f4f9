/*
 * Checks where the splash screen sends the user, when it gives up, and how the app's language is
 * chosen. Each test first changes what AppTestBase gives every test: network, location permission,
 * a last fix or preferences. It then builds SplashActivity through setup and uses waitForStarted
 * to run the main looper until the splash starts its next screen.
 */
package com.galrilin.batseexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.dexit.yumdimsum.R;
import com.galrilin.batseexpress.home.Home;
import com.galrilin.batseexpress.login.SignUp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.helpers.AppUtils;

/** App start: MyApp and the splash, which loads the settings and a fix and opens the next screen. */
public class AppStartTest extends AppTestBase {

    @Test
    public void newUserIsTakenFromTheSplashToSignUp() {
        assertTrue(app instanceof MyApp);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The version label only has to hold some text; its value is not checked.
        assertNotNull(((TextView) splash.findViewById(R.id.versionTv)).getText());
        Intent next = waitForStarted(splash);
        assertEquals(SignUp.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedInUserIsTakenToHome() {
        // This is the same preference signIn sets, and it is what marks the user as logged in
        // here.
        putPref("loggedIn", "login");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(Home.class.getName(), waitForStarted(splash).getComponent().getClassName());
    }

    @Test
    public void withoutALastFixTheSplashWaitsForLocationUpdates() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With no last GPS fix, the splash has to ask for location updates.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waiting for the settings first means the missing next screen below comes from the
        // missing fix, not from a slow reply.
        waitFor("the app settings", splash::getDataLoaded);
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(lm).simulateLocation(fix(LAT, LNG));
        assertEquals(SignUp.class.getName(), waitForStarted(splash).getComponent().getClassName());
    }

    @Test
    public void withoutNetworkTheSplashSaysSoAndCloses() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null capabilities make the active network count as offline.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Checked straight after setup with no looper run: the splash has already finished by
        // then.
        assertTrue(splash.isFinishing());
        assertEquals(app.getString(R.string.internetError), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedLocationClosesTheSplash() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Answers the splash's own request with a denial for each of the two permissions asked, as
        // the system would after the user refused.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());
    }

    @Test
    public void approximateLocationAloneIsEnoughToGoOn() {
        // Coarse permission stays granted, so only approximate location is available.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(SignUp.class.getName(), waitForStarted(splash).getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "ar")
    public void languageIsTheSavedChoiceElseTheDevices() {
        // The ar qualifier sets the device locale. With no saved choice that language is returned,
        // and a saved languageCode wins over it.
        assertEquals("ar", AppUtils.helper.getLanguageCode(app));
        putPref("languageCode", "es");
        assertEquals("es", AppUtils.helper.getLanguageCode(app));
    }
}
