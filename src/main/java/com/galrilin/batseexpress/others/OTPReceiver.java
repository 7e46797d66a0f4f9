package com.galrilin.batseexpress.others;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import app.helpers.AddressState;

public final class OTPReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("val of sms received " + intent.getExtras());

        // Messages are parsed only while smsListening is true. OrderDetails.onResume sets it to
        // false.
        if (AddressState.smsListening) {
            SmsMessage[] smsMessages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            for (SmsMessage smsMessage : smsMessages) {
                System.out.println("val of sms customSnipeResponse is null");
            }
        }
    }
}
