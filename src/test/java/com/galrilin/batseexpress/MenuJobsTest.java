/*
 * Robolectric tests that drive the outlet menu (RestroDetail), item customization, the cart tab in
 * Home and the checkout (OrderDetails) through clicks against the server set up by AppTestBase.
 * The screens share their state only through the orderJson preference. A click on one screen
 * therefore shows up in any screen built or resumed afterwards, and the tests read the result back
 * from that preference. Page loads and cart-tab inflation arrive asynchronously, so the tests call
 * waitFor before reading the views they produce.
 */
package com.galrilin.batseexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dexit.yumdimsum.R;
import com.galrilin.batseexpress.customization.ItemCustomization;
import com.galrilin.batseexpress.details.RestroDetail;
import com.galrilin.batseexpress.home.Home;
import com.galrilin.batseexpress.odetails.OrderDetails;
import com.galrilin.batseexpress.payment.PaymentMethods;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.helpers.AddressState;
import app.helpers.AppUtils;
import app.menu.PaginationScrollListener;

/** The outlet's menu, customizing an item, the cart tab and the checkout. */
public class MenuJobsTest extends AppTestBase {
    /** Crystal Vegetable Dumplings (220), Chicken Siu Mai (234 after 10% off), Prawn Har Gow (320). */
    static final int DUMPLINGS = 0, SIU_MAI = 1, HAR_GOW = 2;

    /**
     * Parses the saved cart on every call, so it sees what the latest click wrote. itemDetails
     * holds one object per cart line, in the order the lines were added; the customization test
     * reads its second line at index 1.
     */
    private JSONArray cartLines() throws Exception {
        return new JSONObject(pref("orderJson")).getJSONArray("itemDetails");
    }

    /** The list stops scrolling with its end in view. */
    private static void scrollStops(RestroDetail detail) {
        RecyclerView list = detail.findViewById(R.id.restroCatVerticleRv);
        row(list, 0);
        // A fresh listener is built for each call and told the list went idle. This one event is
        // what loads the next page and moves the selected tab back to the category in view.
        new PaginationScrollListener(detail).onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void theMenuShowsTheOutletItsFirstPageAndItsCategoryTabs() throws Exception {
        RestroDetail detail = openOutlet().get();
        assertEquals("Yum Dim Sum MG Road", ((CollapsingToolbarLayout) detail.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        assertEquals("4.4", text(detail, R.id.tv_rating));
        // The first page holds two categories; loading page 2 brings this to three.
        assertEquals(2, detail.outletData.length);
        View siuMai = item(detail, 0, SIU_MAI);
        assertEquals("Chicken Siu Mai", text(siuMai, R.id.tv_item_name));
        assertEquals("INR 260.00", text(siuMai, R.id.tv_origenal_price));
        // The offer price is the original less 10%: 260 × 0.9 = 234, and both prices are shown.
        assertEquals("INR 234.00", text(siuMai, R.id.tv_offer_price));
        // The row bound again without an offer loses the strike-through, and with one shows it again.
        TextView offer = siuMai.findViewById(R.id.tv_offer_price), original = siuMai.findViewById(R.id.tv_origenal_price);
        // Equal offer and original prices (220 and 220) must leave the original without the
        // strike-through flag.
        AppUtils.helper.bindPrices("INR", offer, "220", original, "220");
        assertEquals(0, original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        // Binding 234 against 260 again must show the offer text once more, so a recycled row does
        // not keep the previous state.
        AppUtils.helper.bindPrices("INR", offer, "234", original, "260");
        assertEquals(View.VISIBLE, offer.getVisibility());

        RecyclerView tabs = detail.findViewById(R.id.rv_menu);
        assertEquals("Mains", text(row(tabs, 1), R.id.tv_menu_cat));
        row(tabs, 1).findViewById(R.id.tv_menu_cat).performClick();
        // The selection is kept on each category entry: the tapped Mains entry holds 1 and the
        // first category is reset to 0.
        assertEquals(Integer.valueOf(1), detail.outletData[1].selected);
        assertEquals(Integer.valueOf(0), detail.outletData[0].selected);
        assertEquals(View.VISIBLE, row(tabs, 1).findViewById(R.id.v_selecter).getVisibility());
        // Once scrolling stops, the tab of the category in view is the selected one again.
        scrollStops(detail);
        scrollStops(detail);
        // The list still shows its first row, so after the idle events the first category is
        // marked selected again.
        assertEquals(Integer.valueOf(1), detail.outletData[0].selected);
    }

    @Test
    public void reachingTheEndLoadsPagesUntilTheyEndAndMergesACategoryAcrossTheBreak() throws Exception {
        RestroDetail detail = openOutlet().get();
        // Mains has one item on page 1; once page 2 is merged it has three, while the category
        // count only goes from two to three.
        assertEquals(1, detail.outletData[1].items.size());
        // The item is added before the load so the test can check that the loaded page keeps the
        // quantity shown in the cart.
        item(detail, 0, SIU_MAI).findViewById(R.id.tv_add_btn).performClick();
        scrollStops(detail);
        // The page arrives asynchronously; waitFor polls until the merged data is in place.
        waitFor("page 2", () -> detail.outletData.length == 3);
        assertEquals("Mains", detail.outletData[1].categoryName);
        assertEquals(3, detail.outletData[1].items.size());
        // The loaded page leaves each item at its quantity in the cart.
        assertEquals("1", text(item(detail, 0, SIU_MAI), R.id.tv_pro_qty));
        assertEquals("1", cartLines().getJSONObject(0).getString("itemProductQty"));
        scrollStops(detail);
        // The third page comes back empty, which clears canLoadMore. Another idle event then
        // requests nothing, so page stays 3 and no category is added.
        waitFor("the empty page", () -> !detail.canLoadMore && detail.isIdle());
        assertEquals(3, detail.page);
        scrollStops(detail);
        assertEquals(3, detail.page);
        assertEquals(3, detail.outletData.length);
    }

    @Test
    public void addAndRemoveChangeTheQuantityTheCartAndTheCheckoutBar() throws Exception {
        RestroDetail detail = openOutlet().get();
        // The add button puts in the first unit and rl_add raises it to two, giving one cart line
        // with quantity "2".
        item(detail, 0, HAR_GOW).findViewById(R.id.tv_add_btn).performClick();
        item(detail, 0, HAR_GOW).findViewById(R.id.rl_add).performClick();
        assertEquals("2", text(item(detail, 0, HAR_GOW), R.id.tv_pro_qty));
        JSONObject cart = new JSONObject(pref("orderJson"));
        assertEquals("1", cart.getString("orderOutletId"));
        assertEquals("103", cart.getJSONArray("itemDetails").getJSONObject(0).getString("itemProductId"));
        assertEquals("2", cart.getJSONArray("itemDetails").getJSONObject(0).getString("itemProductQty"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cv_check_out).getVisibility());
        // The bar totals quantity and price: 2 × 320 = 640.
        assertEquals("2 items | INR 640.00 | View cart", text(detail, R.id.tv_cart_summary));

        // Two decrements from 2 remove the line itself instead of keeping it at quantity 0. With
        // the cart empty, the add button comes back and the checkout bar hides.
        item(detail, 0, HAR_GOW).findViewById(R.id.rl_minus).performClick();
        item(detail, 0, HAR_GOW).findViewById(R.id.rl_minus).performClick();
        assertEquals(0, cartLines().length());
        assertEquals(View.VISIBLE, item(detail, 0, HAR_GOW).findViewById(R.id.tv_add_btn).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.cv_check_out).getVisibility());
    }

    @Test
    public void theCartSurvivesLeavingAndReopeningTheOutletAndTheBarOpensTheCheckout() throws Exception {
        ActivityController<RestroDetail> first = openOutlet();
        item(first.get(), 0, SIU_MAI).findViewById(R.id.tv_add_btn).performClick();
        // The activity is fully destroyed, so the quantity seen after reopening can only come from
        // the saved cart.
        first.pause().stop().destroy();
        RestroDetail again = openOutlet().get();
        assertEquals("1", text(item(again, 0, SIU_MAI), R.id.tv_pro_qty));
        assertEquals(View.VISIBLE, again.findViewById(R.id.cv_check_out).getVisibility());
        again.findViewById(R.id.cv_check_out).performClick();
        assertEquals(OrderDetails.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCustomizedItemJoinsTheCartAndTheSameChoiceRaisesItsQuantity() throws Exception {
        ActivityController<RestroDetail> menu = openOutlet();
        RestroDetail detail = menu.get();
        // The first Mains item has choices, so its add button opens ItemCustomization instead of
        // adding to the cart.
        item(detail, 1, 0).findViewById(R.id.tv_add_btn).performClick();
        Intent customize = shadowOf(detail).getNextStartedActivity();
        assertEquals(ItemCustomization.class.getName(), customize.getComponent().getClassName());

        // Both rounds reuse the same intent and make the same choices. The second round must raise
        // the one existing line to quantity 2 rather than add a second line.
        for (int time = 1; time <= 2; time++) {
            ItemCustomization screen = Robolectric.buildActivity(ItemCustomization.class, customize).setup().get();
            RecyclerView portions = screen.findViewById(R.id.portionsRv);
            assertEquals("Half", ((RadioButton) row(portions, 0).findViewById(R.id.radioButtonRb)).getText().toString());
            assertTrue(((RadioButton) row(portions, 0).findViewById(R.id.radioButtonRb)).isChecked());
            // Half is preselected, and the button shows its price of 180.
            assertEquals(app.getString(R.string.add) + " INR 180.00", text(screen, R.id.tv_confirm));
            row(portions, 1).findViewById(R.id.radioButtonRb).performClick();
            row(screen.findViewById(R.id.rv_add_ons), 1).findViewById(R.id.ll_add_ons).performClick();
            // Switching to Full and ticking the second add-on (Fried Egg) brings the button to
            // 305.
            assertEquals(app.getString(R.string.add) + " INR 305.00", text(screen, R.id.tv_confirm));
            screen.findViewById(R.id.tv_confirm).performClick();
            // Confirming writes the line to the cart and closes the screen.
            assertTrue(screen.isFinishing());
            JSONObject line = cartLines().getJSONObject(0);
            assertEquals(1, cartLines().length());
            assertEquals(String.valueOf(time), line.getString("itemProductQty"));
            assertEquals("Full", line.getJSONArray("itemPortion").getJSONObject(0).getString("portionName"));
            assertEquals("Fried Egg", line.getJSONArray("itemCustomization").getJSONObject(0).getString("customizationName"));
        }
        // The menu rows are refreshed from the cart on resume, which is how the quantity of 2
        // reaches the row.
        menu.pause().resume();
        assertEquals("2", text(item(detail, 1, 0), R.id.tv_pro_qty));

        // An item without portions is priced at its own price and its add-ons.
        scrollStops(detail);
        waitFor("page 2", () -> detail.outletData.length == 3);
        // The second Mains item, present only after page 2, has no portions.
        item(detail, 1, 1).findViewById(R.id.tv_add_btn).performClick();
        ItemCustomization kungPao = Robolectric.buildActivity(ItemCustomization.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals(app.getString(R.string.add) + " INR 340.00", text(kungPao, R.id.tv_confirm));
        row(kungPao.findViewById(R.id.rv_add_ons), 1).findViewById(R.id.ll_add_ons).performClick();
        // The item's own 340 plus the second add-on gives 400, so that add-on costs 60.
        assertEquals(app.getString(R.string.add) + " INR 400.00", text(kungPao, R.id.tv_confirm));
        kungPao.findViewById(R.id.tv_confirm).performClick();
        // A different item makes its own line at index 1, with its total stored as a decimal
        // string. The first item's quantity stays at 2.
        assertEquals("400.0", cartLines().getJSONObject(1).getString("itemTotalPrice"));
        assertEquals("2", text(item(detail, 1, 0), R.id.tv_pro_qty));
    }

    @Test
    public void theCartTabListsTheCartOrSaysItIsEmpty() throws Exception {
        RestroDetail detail = openOutlet().get();
        // Home is built separately while the menu activity stays alive; both read the same saved
        // cart.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_cart);
        // The cart tab's layout appears only after the fragment is attached, so the test waits for
        // its empty-text view.
        waitFor("the cart tab", () -> home.findViewById(R.id.tv_cart_empty) != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_cart_empty).getVisibility());

        item(detail, 0, HAR_GOW).findViewById(R.id.tv_add_btn).performClick();
        Fragment cart = home.getSupportFragmentManager().findFragmentById(R.id.content);
        // Home was never paused, so onResume is called by hand to make the fragment read the cart
        // again after the add.
        cart.onResume();
        assertEquals(View.GONE, home.findViewById(R.id.tv_cart_empty).getVisibility());
        View line = row(home.findViewById(R.id.rv_cart), 0);
        assertEquals("Prawn Har Gow", text(line, R.id.tv_item_name));
        // One Har Gow, so the line price is the unit price of 320.
        assertEquals("INR 320.00", text(line, R.id.tv_price));
        home.findViewById(R.id.tv_checkout).performClick();
        assertEquals(OrderDetails.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCheckoutBillsTheCartAndPayRunsItsChecksInOrder() throws Exception {
        AddressState.outletTypeId = "7000";
        RestroDetail detail = openOutlet().get();
        item(detail, 0, HAR_GOW).findViewById(R.id.tv_add_btn).performClick();
        // No delivery address is known yet (the login keeps the last order's, if any).
        putPref("orderAddress", "");
        // The controller is kept so the screen can be paused and resumed once an address is saved.
        ActivityController<OrderDetails> checkout = Robolectric.buildActivity(OrderDetails.class).setup();
        OrderDetails screen = checkout.get();
        assertEquals("Yum Dim Sum MG Road", text(screen, R.id.tv_restro_name));
        assertEquals("Prawn Har Gow", text(row(screen.findViewById(R.id.rv_items), 0), R.id.tv_item_name));
        // 320 of items, 2.5% + 2.5% taxes, 5% service charge, and 40 of delivery under 500.
        assertEquals("Items: INR 320.00", text(screen, R.id.tv_items_total));
        // Taxes are 2.5% + 2.5% of 320 = 16, and service charge is 5% of 320 = 16. 320 + 16 + 16 +
        // 40 = 392.
        assertEquals("Taxes: INR 16.00", text(screen, R.id.tv_taxes));
        assertEquals("Service charge: INR 16.00", text(screen, R.id.tv_service_charge));
        assertEquals("Delivery: INR 40.00", text(screen, R.id.tv_delivery_charge));
        assertEquals("To pay: INR 392.00", text(screen, R.id.tv_pay_amount));

        // The pay button's checks run in order; the first to fail shows its dialog and stops
        // there. With no address, the address check fails first.
        screen.findViewById(R.id.cv_pay).performClick();
        assertEquals(app.getString(R.string.select_address), dialogText());

        // Choosing the address on LocationSelection: on return it shows, with the delivery charge.
        screen.findViewById(R.id.selectAddressLabelTv).performClick();
        assertEquals(2, AddressState.locationMode);
        // Writes the address as LocationSelection would save it; the checkout reads it back on
        // resume.
        putPref("orderAddress", "{\"address\":\"21 Church Street\",\"latitude\":\"12.9752\",\"longitude\":\"77.6050\"}");
        checkout.pause().resume();
        assertEquals("21 Church Street", text(screen, R.id.tv_selected_address));
        assertEquals(View.GONE, screen.findViewById(R.id.selectAddressLabelTv).getVisibility());
        screen.findViewById(R.id.cv_pay).performClick();
        // With an address set, the next check is the order minimum: 320 is under 500.
        assertEquals(app.getString(R.string.orderValueLessError) + " INR 500.00", dialogText());

        // With the address already chosen, the first tap only tells of the delivery charges.
        item(detail, 0, HAR_GOW).findViewById(R.id.rl_add).performClick();
        OrderDetails enough = Robolectric.buildActivity(OrderDetails.class).setup().get();
        assertEquals("Delivery: INR 0.00", text(enough, R.id.tv_delivery_charge));
        enough.findViewById(R.id.cv_pay).performClick();
        // The first tap that passes every check shows the delivery-charges notice; only the second
        // tap moves on.
        assertEquals(app.getString(R.string.txt_delivery_charges), dialogText());
        enough.findViewById(R.id.cv_pay).performClick();
        Intent pay = shadowOf(enough).getNextStartedActivity();
        assertEquals(PaymentMethods.class.getName(), pay.getComponent().getClassName());
        // The amount passed on is 640 + 32 taxes + 32 service charge + 0 delivery = 704, as a
        // decimal string.
        assertEquals("704.0", pay.getStringExtra("total_pay_amt"));
        // The checkout stays open under the payment screen.
        assertFalse(enough.isFinishing());
    }

    private static String dialogText() {
        // Reads the body text of the most recent dialog, then dismisses it so the next tap opens
        // its own dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.bodyTv)).getText().toString();
        dialog.dismiss();
        return text;
    }
}
