/*
 * Verifies a four-digit code typed into four single-character fields, then moves on to a screen
 * chosen by the type extra. Focus, text and key events from all four fields go to shared listener
 * objects that receive this activity. Confirm joins the digits, shows a progress overlay and sends
 * a verify request with the stored token. The reply reaches onResult, which logs it and opens
 * SetPassword for type 0 or Home for type 1 without looking at what the reply contains.
 */
package com.galrilin.batseexpress.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.galrilin.batseexpress.SetPassword;
import com.galrilin.batseexpress.home.Home;
import com.dexit.yumdimsum.R;

import app.helpers.AppUtils;
import app.helpers.ResultCallback;
import app.helpers.ApiClient;
import app.login.FocusChangeHandler;
import app.login.InputWatcher;
import app.login.LoginCallback;
import app.login.LoginKeyListener;

import java.util.HashMap;

public final class LoginVerification extends AppCompatActivity implements
        View.OnClickListener,
        ResultCallback {
    public Context context;
    
    public EditText firstDigit, secondDigit, thirdDigit, fourthDigit;
    
    public EditText focusedEditText;
    
    public TextView confirmButton;
    
    public CardView firstCard,secondCard,thirdCard,fourthCard;

    /**
     * Filled by findCachedView; only the back button and the progress overlay are looked up
     * through it.
     */
    public HashMap<Integer, View> cachedView;
    
    /**
     * Picks the screen opened after verification; stays 0 when the launching intent has no type
     * extra.
     */
    public String type = "0";

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_confirm:
                final String StringFirstDigit = firstDigit.getText().toString();
                final String StringSecondDigit = secondDigit.getText().toString();
                final String StringThirdDigit = thirdDigit.getText().toString();
                final String StringFourthDigit = fourthDigit.getText().toString();

                // All four fields must be non-empty; otherwise the tap does nothing and no request
                // is sent.
                if (firstDigit.getText().length() > 0 && secondDigit.getText().length() > 0 &&
                        thirdDigit.getText().length() > 0 && fourthDigit.getText().length() > 0) {
                    // Digits are joined in field order, so 1, 2, 3 and 4 give 1234.
                    final String OTP = StringFirstDigit + StringSecondDigit + StringThirdDigit + StringFourthDigit;
                    final String TOKEN = AppUtils.helper.getPref(this.context, "token");
                    AppUtils.helper.logLongString("toooooooooookkkk");
                    findCachedView(R.id.progressHUD).setVisibility(View.VISIBLE);


                    // These two values are fixed and sent with every verification request.
                    final String Mobile = "6000";
                    final String Type = "1006";

                    // LoginCallback receives this activity, which implements ResultCallback, along
                    // with the two tag strings.
                    ApiClient.getApi().verifyOtp("1", OTP, Mobile, Type, TOKEN)

                            .enqueue(new LoginCallback
                                    (this, this, "verifiedMobileNumber", "NetworkAccessor"));
                }
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_verification);
        // The null check keeps the default of 0 when the extra is absent.
        if (getIntent().getStringExtra("type") != null) {
            type = String.valueOf(getIntent().getStringExtra("type"));
        }

        AppUtils.helper.logLongString(type + "  .........vvv");


        this.context = this;

        // These views are looked up directly rather than through the cache.
        this.confirmButton = (TextView) this.findViewById(R.id.tv_confirm);

        this.firstDigit = (EditText) this.findViewById(R.id.first);

        this.secondDigit = (EditText) this.findViewById(R.id.second);

        this.thirdDigit = (EditText) this.findViewById(R.id.third);

        this.fourthDigit = (EditText) this.findViewById(R.id.fourth);

        this.firstCard = (CardView) this.findViewById(R.id.cv_first);

        this.secondCard = (CardView) this.findViewById(R.id.cv_second);

        this.thirdCard = (CardView) this.findViewById(R.id.cv_third);

        this.fourthCard = (CardView) this.findViewById(R.id.cv_fourth);

        // One listener instance serves all four fields, so it must tell them apart by the view
        // passed to it.
        final View.OnFocusChangeListener mFocusChangeListener = new FocusChangeHandler(this);

        firstDigit.setOnFocusChangeListener(mFocusChangeListener);
        secondDigit.setOnFocusChangeListener(mFocusChangeListener);
        thirdDigit.setOnFocusChangeListener(mFocusChangeListener);
        fourthDigit.setOnFocusChangeListener(mFocusChangeListener);

        final TextWatcher mTextWatcher = new InputWatcher(this);

        firstDigit.addTextChangedListener(mTextWatcher);
        secondDigit.addTextChangedListener(mTextWatcher);
        thirdDigit.addTextChangedListener(mTextWatcher);
        fourthDigit.addTextChangedListener(mTextWatcher);

        final View.OnKeyListener mKeyListener = new LoginKeyListener(this);

        firstDigit.setOnKeyListener(mKeyListener);
        secondDigit.setOnKeyListener(mKeyListener);
        thirdDigit.setOnKeyListener(mKeyListener);
        fourthDigit.setOnKeyListener(mKeyListener);

        confirmButton.setOnClickListener(this);

        this.findCachedView(R.id.img_back).setOnClickListener(this);
    }
    
    
    public View findCachedView(int id) {
        if (cachedView == null) {
            cachedView = new HashMap<>();
        }
        View view = cachedView.get(id);
        if (view == null) {
            view = findViewById(id);
            cachedView.put(id, view);
        }
        return view;
    }



    public final EditText getFocusedEditText() {
        return focusedEditText;
    }

    @Override
    public void onResult(final String result, final String from, final int requestCode) {
        AppUtils.helper.logLongString(result + "  .......result" + requestCode + " " + from);
        // The reply text is only logged; for type 0 the password screen opens and this screen
        // closes.
        if (type.equals("0")) {
            AppUtils.helper.restartActivity(this, new SetPassword());


            finish();


        } else if (type.equals("1")) {
            AppUtils.helper.restartActivity(this, new Home());


            // finishAffinity also closes the activities below this one in the task, so back does
            // not return to earlier screens.
            finishAffinity();

        }
        // For a type other than 0 or 1 nothing is opened, and this screen stays open with the
        // overlay hidden.
        findCachedView(R.id.progressHUD).setVisibility(View.GONE);


    }
}
