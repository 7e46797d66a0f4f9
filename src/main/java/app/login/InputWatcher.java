/*
 * Watches the code fields' text. After a digit is typed into the focused field, it moves focus to
 * the next field, and after every change it recolors the confirm button from whether all four
 * fields hold text.
 */
package app.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.galrilin.batseexpress.login.LoginVerification;
import com.dexit.yumdimsum.R;

/**
 * Moves on to the next code field once a digit is typed, the counterpart of LoginKeyListener's
 * step back, and lights the confirm button while all four digits are there.
 */
public final class InputWatcher implements TextWatcher {
    public final LoginVerification loginActivity;

    @Override
    public void afterTextChanged(Editable s) {
        LoginVerification activity = this.loginActivity;
        EditText focused = activity.getFocusedEditText();
        // The identity check means only an edit in the focused field moves focus, so text set into
        // another field leaves focus where it is; requiring a non-empty text keeps a deletion from
        // moving forward.
        if (s.length() > 0 && focused != null && focused.getText() == s) {
            // The fourth field has no next one, so a digit typed there leaves focus in place.
            EditText next = focused == activity.firstDigit ? activity.secondDigit
                    : focused == activity.secondDigit ? activity.thirdDigit
                    : focused == activity.thirdDigit ? activity.fourthDigit : null;
            if (next != null) {
                next.requestFocus();
            }
        }
        // Rechecked after every change, so clearing any digit returns the button to the heading
        // color.
        boolean complete = activity.firstDigit.length() > 0 && activity.secondDigit.length() > 0
                && activity.thirdDigit.length() > 0 && activity.fourthDigit.length() > 0;
        activity.confirmButton.setBackgroundColor(ContextCompat.getColor(activity,
                complete ? R.color.clientColor : R.color.dialog_heading_color));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public InputWatcher(LoginVerification loginActivity) {
        this.loginActivity = loginActivity;
    }
}
