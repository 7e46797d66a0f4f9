package app.login;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.galrilin.batseexpress.login.LoginVerification;

/**
 * Lets backspace step back through the code fields.
 */
public final class LoginKeyListener implements View.OnKeyListener {
    public final LoginVerification loginActivity;

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            String text = this.loginActivity.getFocusedEditText().getText().toString();
            EditText focused = this.loginActivity.getFocusedEditText();
            EditText first = this.loginActivity.firstDigit;
            // Only in an empty field other than the first, with the cursor at the start, does
            // focus move to the field on its left.
            if (focused != first) {
                if (text.length() <= 0) {
                    if (this.loginActivity.getFocusedEditText().getSelectionStart() <= 0) {
                        View previous = this.loginActivity.getFocusedEditText().focusSearch(View.FOCUS_LEFT);
                        previous.requestFocus();
                    }
                }
            }
        }

        // Returning false leaves the key to default handling, so the delete still applies.
        return false;
    }

    public LoginKeyListener(LoginVerification loginActivity) {
        this.loginActivity = loginActivity;
    }
}
