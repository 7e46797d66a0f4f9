package com.galrilin.batseexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.widget.EditText;

import com.dexit.yumdimsum.R;
import com.galrilin.batseexpress.addNewCard.AddNewCard;
import com.galrilin.batseexpress.details.RestroDetail;
import com.galrilin.batseexpress.history.OrderHistory;
import com.galrilin.batseexpress.odetails.OrderDetails;
import com.galrilin.batseexpress.ostatus.OrderStatus;
import com.galrilin.batseexpress.payment.PaymentMethods;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.helpers.AddressState;
import app.shared.common.CardStore;

/** Paying and placing the order, adding a card, and the SINPE reply. */
public class PaymentJobsTest extends AppTestBase {

    private RestroDetail menu;

    /** A cart of one Prawn Har Gow (320) for delivery to the chosen address, at the payment screen. */
    private ActivityController<PaymentMethods> pay() throws Exception {
        AddressState.outletTypeId = "7000";
        menu = openOutlet().get();
        item(menu, 0, 2).findViewById(R.id.tv_add_btn).performClick();
        putPref("orderAddress", "{\"address\":\"21 Church Street\",\"latitude\":\"12.9752\",\"longitude\":\"77.6050\"}");
        Robolectric.buildActivity(OrderDetails.class).setup();
        return Robolectric.buildActivity(PaymentMethods.class).setup();
    }

    private int ordersAtServer() throws Exception {
        JSONObject reply = post("api/getCustomerOrderList", "brandId=1&customerId=" + pref("customerId") + "&token=" + pref("token"));
        return reply.getJSONArray("data").length() == 0 ? 0 : reply.getJSONArray("data").getJSONObject(0).getJSONArray("details").length();
    }

    @Test
    public void payingCreatesARazorpayOrderAndTheUnpaidAnswerPlacesNothing() throws Exception {
        PaymentMethods screen = pay().get();
        int before = ordersAtServer();
        assertEquals("INR 392.00", text(screen, R.id.tv_total));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.razorPayLl).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.cashLl).getVisibility());
        screen.findViewById(R.id.cv_pay).performClick();
        waitFor("the checkout's answer", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Payment not completed"));
        assertTrue(screen.jsResult.getString("id").startsWith("order_"));
        assertEquals(39200, screen.jsResult.getInt("amount"));
        assertEquals(before, ordersAtServer());
        assertNull(ShadowDialog.getLatestDialog());

        // An answer without the placed order only ends the spinner.
        screen.findViewById(R.id.progressHUD).setVisibility(View.VISIBLE);
        screen.onResult("{\"status\":1,\"data\":[{\"details\":[]}]}", "createCustomerOrder", 200);
        assertEquals(View.GONE, screen.findViewById(R.id.progressHUD).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aReportedPaymentPlacesTheOrderAndTheDialogLeadsToItsStatus() throws Exception {
        PaymentMethods screen = pay().get();
        screen.onPaymentSuccess("pay_test_1");
        waitFor("the order", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.orderIdLabel) + " " + screen.getOrderId(), text(dialog.findViewById(android.R.id.content), R.id.tv_order_id));
        JSONObject placed = post("api/getCustomerOrderHistory", "brandId=1&orderId=" + screen.getOrderId() + "&token=" + pref("token"))
                .getJSONArray("data").getJSONObject(0).getJSONArray("details").getJSONObject(0);
        assertEquals("Yum Dim Sum MG Road", placed.getString("orderOutletName"));
        assertEquals("2000", placed.getJSONObject("orderStatus").getString("orderStatusCode"));

        dialog.findViewById(R.id.tv_status_btn).performClick();
        Intent status = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderStatus.class.getName(), status.getComponent().getClassName());
        assertEquals(screen.getOrderId(), status.getStringExtra("order_id"));
        assertTrue(screen.isFinishing());
        assertTrue(OrderDetails.ActivityHolder.activity.isFinishing());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void theOtherDialogButtonOpensTheOrderHistory() throws Exception {
        PaymentMethods screen = pay().get();
        screen.onPaymentSuccess("pay_test_2");
        waitFor("the order", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.myOrdersTv).performClick();
        assertEquals(OrderHistory.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private AddNewCard cardForm(String number, String month, String year, String cvv, String name, String nick) {
        AddNewCard form = Robolectric.buildActivity(AddNewCard.class,
                new Intent(app, AddNewCard.class).putExtra("cardList", "[{\"cardLastNum\":\"4242\"}]")).setup().get();
        ((EditText) form.findViewById(R.id.cardNumEt)).setText(number);
        ((EditText) form.findViewById(R.id.expiryMonthEt)).setText(month);
        ((EditText) form.findViewById(R.id.expiryYearEt)).setText(year);
        ((EditText) form.findViewById(R.id.cvvEt)).setText(cvv);
        ((EditText) form.findViewById(R.id.nameEt)).setText(name);
        ((EditText) form.findViewById(R.id.nickNameEt)).setText(nick);
        form.findViewById(R.id.saveTv).performClick();
        return form;
    }

    @Test
    public void aCardIsCheckedInOrderAndEachFaultHasItsMessage() {
        String[][] faults = {
                {"", "12", "40", "123", "A", "B", "cardNumberTxt"},
                {"411111111111", "12", "40", "123", "A", "B", "cardNumberTxt"},
                {"4111111111111112", "12", "40", "123", "A", "B", "cardNumberTxt"},
                {"9111111111111111", "12", "40", "123", "A", "B", "cardNumberTxt"},
                {"4111 1111 1111 1111", "12", "40", "123", "A", "B", "cardNumberTxt"},
                {"4242424242424242", "12", "40", "123", "A", "B", "cardAlreadyExist"},
                {"4111111111111111", "01", "20", "123", "A", "B", "expiryTxt"},
                {"4111111111111111", "13", "40", "123", "A", "B", "expiryTxt"},
                {"4111111111111111", "12", "40", "12", "A", "B", "cvvTxt"},
                {"4111111111111111", "12", "40", "123", "", "B", "nameOnCardTxt"},
                {"4111111111111111", "12", "40", "1234", "A", "", "cardNickNameTxt"},
        };
        for (String[] fault : faults) {
            ShadowToast.reset();
            AddNewCard form = cardForm(fault[0], fault[1], fault[2], fault[3], fault[4], fault[5]);
            int message = app.getResources().getIdentifier(fault[6], "string", app.getPackageName());
            assertTrue(fault[6], ShadowToast.showedToast(app.getString(message)));
            assertFalse(form.isFinishing());
        }
        assertEquals(0, CardStore.getInstance().getCards(app).size());
    }

    @Test
    public void aValidCardIsKeptReturnedAndListedForPayment() throws Exception {
        AddNewCard form = cardForm("4111111111111111", "12", "40", "123", "Asha Menon", "My Visa");
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(shadowOf(form).getResultIntent().getBooleanExtra("key", false));
        assertEquals("1111", CardStore.getInstance().getCards(app).get(0).cardLastNum);

        PaymentMethods screen = pay().get();
        assertEquals("My Visa", screen.getCardList().get(0).nickName);
        screen.findViewById(R.id.addNewCardTv).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddNewCard.class.getName(), add.getComponent().getClassName());
        assertEquals("1111", new JSONArray(add.getStringExtra("cardList")).getJSONObject(0).getString("cardLastNum"));

        AddNewCard again = Robolectric.buildActivity(AddNewCard.class, add).setup().get();
        again.findViewById(R.id.img_back).performClick();
        assertTrue(again.isFinishing());

        // A card is good through its expiry month.
        String[] thisMonth = new SimpleDateFormat("MM yy", Locale.getDefault()).format(new Date()).split(" ");
        assertTrue(cardForm("5555555555554444", thisMonth[0], thisMonth[1], "123", "Asha Menon", "Work").isFinishing());
    }

    /** A deliver PDU from +31641600986 reading "How are you?". */
    private static final String PDU = "07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07";

    private static Intent sms() {
        byte[] pdu = new byte[PDU.length() / 2];
        for (int i = 0; i < pdu.length; i++) {
            pdu[i] = (byte) Integer.parseInt(PDU.substring(2 * i, 2 * i + 2), 16);
        }
        return new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("pdus", new Object[] {pdu}).putExtra("format", "3gpp");
    }

    @Test
    public void whileASinpePaymentWaitsTheBanksSmsCompletesItAndOtherwiseSmsAreIgnored() throws Exception {
        CardStore.getInstance().saveCard(app, sinpeEntry());
        PaymentMethods screen = pay().get();
        int before = ordersAtServer();
        app.sendBroadcast(sms());
        waitFor("the SMS", () -> true);
        assertEquals(before, ordersAtServer());

        // The SINPE entry, then pay on a phone with one SIM: the SMS goes out, and the radio
        // reports it sent. A second tap leaves one receiver for that report.
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1).buildSubscriptionInfo());
        screen.findViewById(R.id.cashLl).performClick();
        row(screen.findViewById(R.id.cardRv), 0).findViewById(R.id.ll_item).performClick();
        assertEquals("4004", screen.getPaymentMode());
        screen.findViewById(R.id.cv_pay).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sinpePaymentRl).getVisibility());
        screen.findViewById(R.id.cv_pay).performClick();
        assertEquals(1, shadowOf(app).getRegisteredReceivers().stream().filter(r -> r.intentFilter.hasAction("SMS_SENT")).count());
        app.sendOrderedBroadcast(new Intent("SMS_SENT"), null, null, null, Activity.RESULT_OK, null, null);
        waitFor("the payment to wait for the bank", () -> AddressState.smsListening);
        assertEquals(app.getString(R.string.waitingForPaymentTxt), text(screen, R.id.sinpePaymentMsgTv));

        app.sendBroadcast(sms());
        waitFor("the order", () -> ShadowDialog.getLatestDialog() != null);
        assertFalse(AddressState.smsListening);
        assertEquals(before + 1, ordersAtServer());
        assertTrue(screen.getSelectedPayment().valriVexPaymentResponse.contains("How are you?"));
    }

    private static app.base.core.models.CardInfo sinpeEntry() {
        app.base.core.models.CardInfo entry = new app.base.core.models.CardInfo();
        entry.cardNumber = "88881111";
        entry.nickName = "SINPE";
        return entry;
    }
}
