/*
 * Shows the card entry layout; the activity adds no behaviour beyond inflating it.
 */
package com.valrivex.sdk.checkout;

import android.os.Bundle;

import com.dexit.yumdimsum.R;

import androidx.appcompat.app.AppCompatActivity;

public class CreditCardEntryMainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_entry_view);
    }
}
