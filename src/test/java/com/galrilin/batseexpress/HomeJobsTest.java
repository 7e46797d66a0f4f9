/*
 * Drives Home and its tabs, LocationSelection and SaveAddress against the server AppTestBase
 * starts. It checks the views, the AddressState statics and the preferences these screens leave
 * behind. Each test signs in first, so requests carry a token. Tests often set AddressState fields
 * before building a screen, because the screens read them to choose what to fetch and how to
 * behave. Replies arrive on the main looper, so tests wait with waitFor or loadedGrid before
 * asserting. A few call a reply or failure handler directly, to reach cases the server does not
 * produce, such as an empty data list or a lost connection.
 */
package com.galrilin.batseexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dexit.yumdimsum.R;
import com.galrilin.batseexpress.address.SaveAddress;
import com.galrilin.batseexpress.details.RestroDetail;
import com.galrilin.batseexpress.history.OrderHistory;
import com.galrilin.batseexpress.home.Home;
import com.galrilin.batseexpress.location.LocationSelection;
import com.galrilin.batseexpress.login.SignUp;
import com.galrilin.batseexpress.ostatus.OrderStatus;
import com.galrilin.batseexpress.reservation.ReservationForm;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import app.address.LocationSearchCallback;
import app.cart.CartFragment;
import app.category.grid.HomeFragment;
import app.helpers.AddressState;
import app.helpers.ApiClient;
import app.offer.OfferFragment;
import app.profile.ProfileFragment;
import app.search.SearchFragment;

/** Home and its tabs, the categories, choosing a place, saving an address, profile and logout. */
public class HomeJobsTest extends AppTestBase {

    /**
     * Builds Home through create, start and resume, with no intent extras.
     */
    private Home openHome() {
        return Robolectric.buildActivity(Home.class).setup().get();
    }

    private static Fragment shown(Home home) {
        // Idling lets pending fragment transactions commit, so the lookup sees the tab just
        // selected.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static GridView loadedGrid(Home home) {
        GridView grid = home.findViewById(R.id.catGv);
        // Returns only once a reply has filled the category grid with at least one entry.
        waitFor("the categories", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        return grid;
    }

    @Test
    public void bottomNavigationOpensEachTab() throws Exception {
        signIn();
        Home home = openHome();
        assertTrue(shown(home) instanceof HomeFragment);
        BottomNavigationView navigation = home.findViewById(R.id.navigation);
        int[] items = {R.id.navigation_search, R.id.navigation_cart, R.id.navigation_offer, R.id.navigation_profile, R.id.navigation_home};
        // Runs parallel to items: index i pairs a navigation item with the fragment it must show.
        // The list ends on home to check the return to the first tab.
        Class<?>[] tabs = {SearchFragment.class, CartFragment.class, OfferFragment.class, ProfileFragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            navigation.setSelectedItemId(items[i]);
            assertEquals(tabs[i], shown(home).getClass());
            // A non-null view shows the fragment was created, not only added.
            assertNotNull(shown(home).getView());
        }
    }

    @Test
    public void anOrderIdFromANotificationOpensOrderStatusOnce() throws Exception {
        signIn();
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class,
                new Intent(app, Home.class).putExtra("order_id", "10001")).setup();
        // Read straight after setup, with no waiting: Home starts OrderStatus during setup itself.
        Intent status = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(OrderStatus.class.getName(), status.getComponent().getClassName());
        assertEquals("10001", status.getStringExtra("order_id"));
        // Pausing and resuming must not open OrderStatus a second time for the same extra.
        controller.pause().resume();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void nearbyOutletsAreFetchedAndTheFirstOnesCategoriesFillTheGrid() throws Exception {
        signIn();
        // Set before Home is built, because Home shows this text in tv_location.
        AddressState.address = "MG Road";
        Home home = openHome();
        assertEquals("MG Road", ((TextView) home.findViewById(R.id.tv_location)).getText().toString());
        loadedGrid(home);
        // The nearest outlet is chosen, and with it the fetching stops.
        assertEquals("1", AddressState.cityId);
        // The spinner goes away only after the categories are in.
        waitFor("the progress to end", () -> home.findViewById(R.id.progressHUD).getVisibility() == View.GONE);
    }

    @Test
    public void withoutOutletsNearbyTheNoListTextShows() throws Exception {
        signIn();
        // These coordinates are far from the seeded outlets, so the outlet search comes back
        // empty.
        AddressState.latitude = "48.85";
        AddressState.longitude = "2.35";
        Home home = openHome();
        TextView noList = home.findViewById(R.id.comingSoonTxt);
        waitFor("the no-list text", () -> noList.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.noListFountTxt), noList.getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.catGv).getVisibility());
        // A reply without any data entry says so too, and the spinner goes.
        home.findViewById(R.id.progressHUD).setVisibility(View.VISIBLE);
        ((HomeFragment) shown(home)).onResult("{\"status\":1,\"data\":[]}", "getOutletCategoryList", 200);
        // The direct onResult call above runs on this thread, so the spinner is already hidden
        // with no waiting.
        assertEquals(View.GONE, home.findViewById(R.id.progressHUD).getVisibility());
        assertEquals(View.VISIBLE, noList.getVisibility());
    }

    @Test
    public void otherTabSaysComingSoonAndTheOtherTabsBringTheGridBack() throws Exception {
        signIn();
        Home home = openHome();
        loadedGrid(home);
        // The other tab hides the grid and reuses comingSoonTxt for the coming-soon text.
        home.findViewById(R.id.tv_other).performClick();
        assertEquals(app.getString(R.string.comingSoonTxt), ((TextView) home.findViewById(R.id.comingSoonTxt)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.catGv).getVisibility());
        home.findViewById(R.id.tv_grocery).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.catGv).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.comingSoonTxt).getVisibility());
        // The selected tab's text turns white, and the other tab goes back to landingTextColor.
        assertEquals(app.getColor(R.color.white), ((TextView) home.findViewById(R.id.tv_grocery)).getCurrentTextColor());
        assertEquals(app.getColor(R.color.landingTextColor), ((TextView) home.findViewById(R.id.tv_other)).getCurrentTextColor());
    }

    @Test
    public void aCategoryTapOpensTheOutletOrItsReservationForPickUp() throws Exception {
        signIn();
        Home home = openHome();
        GridView grid = loadedGrid(home);
        // getView builds a fresh row; clicking its mainLayoutLl runs the same handler a user's tap
        // would.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.mainLayoutLl).performClick();
        Intent outlet = shadowOf(home).getNextStartedActivity();
        assertEquals(RestroDetail.class.getName(), outlet.getComponent().getClassName());
        // The extras carry the first outlet's id and name, taken from the server's seeded data.
        assertEquals("1", outlet.getStringExtra("outlet_id"));
        assertEquals("Yum Dim Sum MG Road", outlet.getStringExtra("outlet_name"));

        // With the pick-up order type, the same tap opens the reservation form instead of the
        // menu.
        AddressState.orderType = app.getString(R.string.pickUpTxt);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.mainLayoutLl).performClick();
        assertEquals(ReservationForm.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedAddressesAreListedAndAPickedPlaceBecomesHomesPlace() throws Exception {
        signIn();
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        Home home = controller.get();
        loadedGrid(home);
        home.findViewById(R.id.ll_sub_loc).performClick();
        // The started intent is launched by hand, because Robolectric only records it.
        LocationSelection selection = (LocationSelection) launch(shadowOf(home).getNextStartedActivity()).get();
        RecyclerView saved = selection.findViewById(R.id.rv_address);
        waitFor("the saved addresses", () -> saved.getAdapter() != null && saved.getAdapter().getItemCount() > 0);
        View first = row(saved, 0);
        assertEquals(app.getString(R.string.title_home), ((TextView) first.findViewById(R.id.tv_address_type)).getText().toString());
        assertEquals("21 Church Street", ((TextView) first.findViewById(R.id.tv_address)).getText().toString());

        RecyclerView found = selection.findViewById(R.id.searchRv);
        ((EditText) selection.findViewById(R.id.searchEt)).setText("wh");
        // Advancing the clock by a second lets any delayed search run; the two-letter query leaves
        // the list empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, found.getAdapter().getItemCount());
        ((EditText) selection.findViewById(R.id.searchEt)).setText("whit");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The four-letter query yields exactly one place from the server.
        waitFor("the places", () -> found.getAdapter().getItemCount() == 1);
        // A search that fails to reach the server clears its spinner as well.
        selection.findViewById(R.id.progressHUD).setVisibility(View.VISIBLE);
        // The Call made by searchPlaces is never executed; it is only passed to onFailure along
        // with an IOException built here.
        new LocationSearchCallback(selection, selection, "").onFailure(ApiClient.getApi().searchPlaces("x"), new IOException("offline"));
        assertEquals(View.GONE, selection.findViewById(R.id.progressHUD).getVisibility());
        row(found, 0).findViewById(R.id.ll_item).performClick();
        // Picking a place closes LocationSelection once it has stored the place.
        waitFor("the place to be chosen", selection::isFinishing);
        assertEquals("Whitefield, Bengaluru, Karnataka, India", AddressState.address);
        assertEquals(12.9698, Double.parseDouble(AddressState.latitude), 1e-6);
        // The picked place is also added to the recent-search preference.
        assertTrue(pref("recentLocHistory").contains("Whitefield"));

        // Back on Home: the new place shows and the outlets near it are fetched again.
        controller.pause().resume();
        // Resuming Home reads AddressState.address into tv_location again.
        assertEquals(AddressState.address, ((TextView) home.findViewById(R.id.tv_location)).getText().toString());
        // cityId changes from "1" to "4" once the outlet near the new coordinates is chosen.
        waitFor("the outlet near the new place", () -> "4".equals(AddressState.cityId));
        loadedGrid(home);
    }

    @Test
    public void choosingTheOrdersAddressSavesItAndCloses() throws Exception {
        signIn();
        // As the assertions show, with locationMode 2 the search row is hidden and a tapped saved
        // address becomes the order's address.
        AddressState.locationMode = 2;
        LocationSelection selection = Robolectric.buildActivity(LocationSelection.class).setup().get();
        assertEquals(View.GONE, selection.findViewById(R.id.searchLl).getVisibility());
        RecyclerView saved = selection.findViewById(R.id.rv_address);
        waitFor("the saved addresses", () -> saved.getAdapter() != null && saved.getAdapter().getItemCount() > 0);
        row(saved, 0).findViewById(R.id.ll_item).performClick();
        assertTrue(selection.isFinishing());
        JSONObject address = new JSONObject(pref("orderAddress"));
        assertEquals("21 Church Street", address.getString("address"));
        // This is the same code SaveAddress sends for a non-office address.
        assertEquals("17000", address.getString("addressType"));
    }

    @Test
    public void aSavedAddressIsPostedAndThenListed() throws Exception {
        signIn();
        SaveAddress form = Robolectric.buildActivity(SaveAddress.class).setup().get();
        // The fix comes from the last location AppTestBase gives the device.
        waitFor("the current fix", () -> form.lastLocation != null);
        ((EditText) form.findViewById(R.id.et_first_name)).setText("Asha");
        ((EditText) form.findViewById(R.id.et_address)).setText("5 Brigade Road");
        // Office is sent as "17001" and comes back labelled with officeTxt.
        form.findViewById(R.id.rb_office).performClick();
        form.findViewById(R.id.tv_save).performClick();
        // Finishing means the server replied with status 1.
        waitFor("the address to be saved", form::isFinishing);

        LocationSelection selection = Robolectric.buildActivity(LocationSelection.class).setup().get();
        RecyclerView saved = selection.findViewById(R.id.rv_address);
        // There must be more than one row: the seeded address plus the new one, which is listed
        // last.
        waitFor("the saved addresses", () -> saved.getAdapter() != null && saved.getAdapter().getItemCount() > 1);
        View last = row(saved, saved.getAdapter().getItemCount() - 1);
        assertEquals("5 Brigade Road", ((TextView) last.findViewById(R.id.tv_address)).getText().toString());
        assertEquals(app.getString(R.string.officeTxt), ((TextView) last.findViewById(R.id.tv_address_type)).getText().toString());
    }

    @Test
    public void anAddressFormWithoutItsAddressSendsNothingAndWithoutAFixWaitsForOne() throws Exception {
        signIn();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With no last fix, SaveAddress has to wait for an update.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        SaveAddress form = Robolectric.buildActivity(SaveAddress.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Even after the looper has run the last-location task, there is still no fix.
        assertNull(form.lastLocation);
        shadowOf(lm).simulateLocation(fix(12.97, 77.60));
        // The simulated fix reaches the form through its update request.
        waitFor("a fix", () -> form.lastLocation != null);

        // The address line is still blank here, so saving stops at the first check: a toast shows,
        // the spinner stays hidden and the form stays open.
        form.findViewById(R.id.tv_save).performClick();
        assertEquals(app.getString(R.string.enterAddressTxt), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, form.findViewById(R.id.progressHUD).getVisibility());
        assertTrue(!form.isFinishing());
    }

    @Test
    public void profileShowsTheCustomerAndOpensTheOrderHistory() throws Exception {
        signIn();
        Home home = openHome();
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_profile);
        // Commits the profile fragment before its views are read.
        shown(home);
        // These values come from the customer data that signIn saved.
        assertEquals("Asha Menon", ((TextView) home.findViewById(R.id.nameTv)).getText().toString());
        assertEquals("asha.menon@example.com", ((TextView) home.findViewById(R.id.emailTv)).getText().toString());
        assertEquals("9000000001", ((TextView) home.findViewById(R.id.phoneTv)).getText().toString());
        home.findViewById(R.id.orderHistoryTv).performClick();
        assertEquals(OrderHistory.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutEndsTheSessionClearsTheLoginAndOpensSignUp() throws Exception {
        signIn();
        // Kept from before logout, so it can be tried against the server afterwards.
        String token = pref("token");
        Home home = openHome();
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_profile);
        shown(home);
        home.findViewById(R.id.logoutTv).performClick();
        Intent next;
        do {
            // Other screens may be started first, so intents are taken one by one until SignUp's
            // appears.
            next = waitForStarted(home);
        } while (!next.getComponent().getClassName().equals(SignUp.class.getName()));
        // Logout blanks both the token and the login preference.
        assertEquals("", pref("token"));
        assertEquals("", pref("loggedIn"));
        // The old token is now refused with 401, so the session ended at the server and not only
        // on the device.
        assertEquals(401, post("api/getSavedAddresses", "brandId=1&token=" + token).getInt("httpCode"));
    }
}
