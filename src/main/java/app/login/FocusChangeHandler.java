/*
 * Listens for focus changes on the four code fields. On gaining focus it records the field in the
 * activity's focusedEditText, and on every change it repaints the matching card: the heading color
 * while focused, white otherwise.
 */
package app.login;

import android.view.View;
import android.widget.EditText;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.galrilin.batseexpress.login.LoginVerification;
import com.dexit.yumdimsum.R;

/**
 * Remembers which code field has focus, for InputWatcher and LoginKeyListener, and marks that
 * field's card.
 */
public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final LoginVerification loginActivity;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Only gaining focus writes the field; losing focus leaves it, so the last focused
            // field stays recorded until another one takes focus.
            loginActivity.focusedEditText = (EditText) v;
        }
        // Any view that is not one of the first three fields maps to the fourth card, so this
        // relies on being attached only to the four digit fields.
        CardView card = v == loginActivity.firstDigit ? loginActivity.firstCard
                : v == loginActivity.secondDigit ? loginActivity.secondCard
                : v == loginActivity.thirdDigit ? loginActivity.thirdCard : loginActivity.fourthCard;
        card.setCardBackgroundColor(ContextCompat.getColor(loginActivity, hasFocus ? R.color.dialog_heading_color : R.color.white));
    }

    public FocusChangeHandler(LoginVerification loginActivity) {
        this.loginActivity = loginActivity;
    }
}
