/*
 * Receives SMS broadcasts and acts only while AddressState.smsListening is set. It hands the first
 * message body in the intent to the PaymentMethods instance held in waitingForSinpe, clearing both
 * the flag and that field first so a later message cannot be delivered to the same payment twice.
 */
package com.galrilin.batseexpress.others;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import app.helpers.AddressState;

import com.galrilin.batseexpress.payment.PaymentMethods;

public final class OTPReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("val of sms received " + intent.getExtras());

        if (AddressState.smsListening) {
            // Decodes the broadcast's PDUs into messages; only the first one is used, because the
            // loop breaks after it.
            SmsMessage[] smsMessages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            for (SmsMessage smsMessage : smsMessages) {
                String customSnipeResponse = smsMessage.getMessageBody();
                System.out.println("val of sms customSnipeResponse is " + customSnipeResponse);
                // The first message is the bank's reply: listening stops and the waiting payment
                // is completed with it.
                AddressState.smsListening = false;
                PaymentMethods waiting = PaymentMethods.waitingForSinpe;
                PaymentMethods.waitingForSinpe = null;
                if (waiting != null) {
                    waiting.onSinpeReply(customSnipeResponse);
                }
                break;
            }
        }
    }
}
