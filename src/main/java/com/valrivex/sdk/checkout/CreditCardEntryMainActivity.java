package com.valrivex.sdk.checkout;

import android.os.Bundle;

import com.dexit.yumdimsum.R;

import h.b.c.j_2;

/**
 * Only shows the card entry layout.
 */
public class CreditCardEntryMainActivity extends j_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_entry_view);
    }
}
