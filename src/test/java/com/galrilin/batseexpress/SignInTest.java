/*
 * Robolectric tests that walk a phone number through the sign-in screens: SignUp sends the number,
 * and LoginVerification checks the four-digit code. SetPassword stores a new password and
 * EnterPassword logs in with it, and each path ends by starting Home. Tests share helpers
 * inherited from AppTestBase: preferences through putPref and pref, screen launching, waits for a
 * started Intent or a condition, and a server whose lastOtp gives the code sent to a number, or
 * null when none was sent. Most tests begin at signUpWithToken, since SignUp sends nothing until a
 * messaging token is stored.
 */
package com.galrilin.batseexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dexit.yumdimsum.R;
import com.galrilin.batseexpress.home.Home;
import com.galrilin.batseexpress.login.LoginVerification;
import com.galrilin.batseexpress.login.SignUp;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.helpers.AppUtils;

/** Sign-up by phone, the one-time code, password login and setting a password. */
public class SignInTest extends AppTestBase {
    /** The seeded customer whose password is set. */
    static final String KNOWN_MOBILE = "9000000001", KNOWN_PASSWORD = "secret123";

    /**
     * The token is stored before the activity is built, so the first tap on next sends the number
     * instead of fetching a token first.
     */
    private SignUp signUpWithToken() {
        putPref("fcm_token", "test-token");
        return Robolectric.buildActivity(SignUp.class).setup().get();
    }

    /**
     * Returns the Intent the tap started. A number with no password leads to LoginVerification,
     * while KNOWN_MOBILE, which has one, leads to EnterPassword.
     */
    private Intent submitNumber(SignUp signUp, String number) {
        ((EditText) signUp.findViewById(R.id.et_num)).setText(number);
        signUp.findViewById(R.id.tv_next).performClick();
        return waitForStarted(signUp);
    }

    /**
     * Puts one character in each box and asserts that focus has moved to the next box before each
     * one is typed. The code must be at most four characters, the number of boxes.
     */
    private static void type(LoginVerification screen, String code) {
        EditText[] boxes = {screen.firstDigit, screen.secondDigit, screen.thirdDigit, screen.fourthDigit};
        screen.firstDigit.requestFocus();
        for (int i = 0; i < code.length(); i++) {
            assertSame("focus moves on as digits are typed", boxes[i], screen.getFocusedEditText());
            screen.getFocusedEditText().setText(code.substring(i, i + 1));
        }
    }

    /**
     * Assumes the view's background is a plain ColorDrawable; any other drawable fails the cast.
     */
    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void newNumberGetsTheCodeThenSetsAPasswordAndReachesHome() throws Exception {
        Intent verify = submitNumber(signUpWithToken(), "9876500001");
        assertEquals(LoginVerification.class.getName(), verify.getComponent().getClassName());
        LoginVerification screen = (LoginVerification) launch(verify).get();
        // The code the server actually sent to this number, so confirming it must succeed.
        type(screen, server.lastOtp("9876500001"));
        screen.findViewById(R.id.tv_confirm).performClick();
        Intent setPassword = waitForStarted(screen);
        assertEquals(SetPassword.class.getName(), setPassword.getComponent().getClassName());

        SetPassword password = (SetPassword) launch(setPassword).get();
        ((EditText) password.findViewById(R.id.et_pass)).setText("pass1234");
        ((EditText) password.findViewById(R.id.et_confirm_pass)).setText("pass1234");
        password.findViewById(R.id.tv_next).performClick();
        // Home opens only after the two matching passwords are accepted.
        assertEquals(Home.class.getName(), waitForStarted(password).getComponent().getClassName());

        // The password is now the customer's: registering again leads to the password screen.
        assertEquals(EnterPassword.class.getName(), submitNumber(signUpWithToken(), "9876500001").getComponent().getClassName());
    }

    @Test
    public void nextLightsAtTenDigitsAndShortNumbersAreRefused() {
        SignUp signUp = signUpWithToken();
        EditText number = signUp.findViewById(R.id.et_num);
        number.setText("987654321");
        // Nine digits leave next in the dimmed colour, and exactly ten switch it to the client
        // colour.
        assertEquals(ContextCompat.getColor(app, R.color.dialog_heading_color), background(signUp.findViewById(R.id.tv_next)));
        number.setText("9876543210");
        assertEquals(ContextCompat.getColor(app, R.color.clientColor), background(signUp.findViewById(R.id.tv_next)));

        // Seven digits are refused on tap with a toast, and the assertNull below shows no code was
        // sent.
        number.setText("9876543");
        signUp.findViewById(R.id.tv_next).performClick();
        assertEquals(app.getString(R.string.phoneTxt), ShadowToast.getTextOfLatestToast());
        assertNull(server.lastOtp("9876543"));
    }

    @Test
    public void withoutAStoredTokenATokenIsFetchedAndNothingSent() {
        SignUp signUp = Robolectric.buildActivity(SignUp.class).setup().get();
        // Cleared after setup, so the tap finds no token.
        putPref("fcm_token", "");
        ((EditText) signUp.findViewById(R.id.et_num)).setText("9876500002");
        signUp.findViewById(R.id.tv_next).performClick();
        // The first tap only fetches a token. The wait ends once the preference is filled, and the
        // null code shows the number went nowhere.
        waitFor("the token", () -> !pref("fcm_token").equals(""));
        assertNull(server.lastOtp("9876500002"));
        // With the token now stored, a second tap reaches the verification screen.
        signUp.findViewById(R.id.tv_next).performClick();
        assertEquals(LoginVerification.class.getName(), waitForStarted(signUp).getComponent().getClassName());
    }

    @Test
    public void deleteInAnEmptyBoxStepsBackAndAWrongCodeStays() throws Exception {
        LoginVerification screen = (LoginVerification) launch(submitNumber(signUpWithToken(), "9876500003")).get();
        type(screen, "12");
        assertSame(screen.thirdDigit, screen.getFocusedEditText());
        // Delete pressed in the empty third box moves focus back to the second box.
        screen.thirdDigit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertSame(screen.secondDigit, screen.getFocusedEditText());

        String right = server.lastOtp("9876500003");
        // Picks a code guaranteed to differ from the real one: if the real code is 1111 the wrong
        // one is 2222, otherwise 1111.
        String wrong = right.equals("1111") ? "2222" : "1111";
        // The first two boxes still hold 1 and 2, so they are emptied before the wrong code goes
        // in.
        for (EditText box : new EditText[] {screen.firstDigit, screen.secondDigit, screen.thirdDigit, screen.fourthDigit}) {
            box.setText("");
        }
        type(screen, wrong);
        screen.findViewById(R.id.tv_confirm).performClick();
        // The progress view hides once the reply arrives, and only then is the toast checked.
        waitFor("the server's answer", () -> screen.findViewById(R.id.progressHUD).getVisibility() == View.GONE);
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void loginWithOtpVerifiesTheCodeAndOpensHome() throws Exception {
        submitNumber(signUpWithToken(), KNOWN_MOBILE);
        // submitNumber already had a code sent to KNOWN_MOBILE. Type 1 opens the screen in login
        // mode, so confirming leads straight to Home rather than SetPassword.
        LoginVerification screen = (LoginVerification) launch(
                new Intent(app, LoginVerification.class).putExtra("type", "1")).get();
        type(screen, server.lastOtp(KNOWN_MOBILE));
        screen.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Home.class.getName(), waitForStarted(screen).getComponent().getClassName());
    }

    @Test
    public void passwordLoginSavesTheLoginAndOpensHome() throws Exception {
        Intent enter = submitNumber(signUpWithToken(), KNOWN_MOBILE);
        assertEquals(EnterPassword.class.getName(), enter.getComponent().getClassName());
        // Emptied so that the later assertNotEquals proves this login stored a new token.
        putPref("token", "");
        EnterPassword screen = (EnterPassword) launch(enter).get();
        ((EditText) screen.findViewById(R.id.et_pass)).setText(KNOWN_PASSWORD);
        screen.findViewById(R.id.tv_next).performClick();
        assertEquals(Home.class.getName(), waitForStarted(screen).getComponent().getClassName());
        assertNotEquals("", pref("token"));

        // A last delivery address missing a field is left out, and the login is still kept.
        JSONObject reply = post("api/loginCustomer", "brandId=1&mobile=" + KNOWN_MOBILE + "&password=" + KNOWN_PASSWORD + "&languageCode=en&fcmToken=t");
        // Replaces the saved address with one holding only an id and a street, leaving its other
        // fields out.
        reply.getJSONArray("data").getJSONObject(0).put("orderDeliveryAddress", new JSONObject().put("addressId", 1).put("address", "21 Church Street"));
        putPref("token", "");
        // The reply with the cut-down address is still saved, and a token is still written.
        AppUtils.helper.saveLoginData(app, reply);
        assertNotEquals("", pref("token"));
    }

    @Test
    public void blankOrWrongPasswordStaysAndOtpLoginIsOffered() throws Exception {
        EnterPassword screen = (EnterPassword) launch(submitNumber(signUpWithToken(), KNOWN_MOBILE)).get();
        ((EditText) screen.findViewById(R.id.et_pass)).setText("   ");
        screen.findViewById(R.id.tv_next).performClick();
        assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_pass)).setText("wrong-one");
        screen.findViewById(R.id.tv_next).performClick();
        // The server rejects the wrong password, so the wait ends on its toast.
        waitFor("the server's answer", () -> "Invalid password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A refusal that comes as status 0 is shown the same way and opens nothing.
        screen.onResult("{\"status\":0,\"msg\":\"Account blocked\"}", "loginCustomer", 200);
        assertEquals("Account blocked", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());

        // The OTP fallback starts LoginVerification with type 1, the same extra the OTP login test
        // uses.
        screen.findViewById(R.id.tv_login_with_otp).performClick();
        Intent otp = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginVerification.class.getName(), otp.getComponent().getClassName());
        assertEquals("1", otp.getStringExtra("type"));
    }

    @Test
    public void mismatchedPasswordsAreRefusedAndSkipOpensHome() {
        // Built directly, with no verified number behind it.
        SetPassword screen = Robolectric.buildActivity(SetPassword.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_pass)).setText("pass1234");
        ((EditText) screen.findViewById(R.id.et_confirm_pass)).setText("pass9999");
        screen.findViewById(R.id.tv_next).performClick();
        assertEquals(app.getString(R.string.passDonNotMatchTxt), ShadowToast.getTextOfLatestToast());
        // The mismatch is caught before the progress view is shown.
        assertTrue(screen.findViewById(R.id.progressHUD).getVisibility() != View.VISIBLE);

        ((TextView) screen.findViewById(R.id.skip)).performClick();
        assertEquals(Home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
