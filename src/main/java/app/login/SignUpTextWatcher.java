/*
 * Updates the SignUp screen depending on whether the entered text is exactly ten characters long.
 * At ten characters, the cancel icon is tinted with dialog_heading_color and tv_next gets a
 * clientColor background. At any other length, the icon's tint is a fully transparent color and
 * tv_next gets dialog_heading_color. Only afterTextChanged does anything.
 */
package app.login;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.galrilin.batseexpress.login.SignUp;
import com.dexit.yumdimsum.R;

import java.util.Objects;

public final class SignUpTextWatcher implements TextWatcher {
    public final SignUp signUp;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable != null) {
            Objects.requireNonNull(this.signUp);
            // The length counts every character, spaces included, so nine or eleven characters
            // both take the else branch.
            if (String.valueOf(editable).length() == 10) {
                ImageView cancelIcon = (ImageView) this.signUp.findCachedView(R.id.img_cancel);
                cancelIcon.setColorFilter(ContextCompat.getColor(this.signUp.context, R.color.dialog_heading_color));
                this.signUp.findCachedView(R.id.tv_next).setBackgroundColor(ContextCompat.getColor(this.signUp.context, R.color.clientColor));
            } else {
                ImageView cancelIcon = (ImageView) this.signUp.findCachedView(R.id.img_cancel);
                // The color parses to zero alpha, so the tint applied here is transparent.
                cancelIcon.setColorFilter(Color.parseColor("#00000000"));
                this.signUp.findCachedView(R.id.tv_next).setBackgroundColor(ContextCompat.getColor(this.signUp.context, R.color.dialog_heading_color));
            }
        }

    }

    public SignUpTextWatcher(SignUp signUp) {
        this.signUp = signUp;
    }
}
