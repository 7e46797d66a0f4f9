/*
 * Local stand-in for com.google.firebase.messaging.FirebaseMessagingService: push delivery and
 * token refreshes come from Google Play services and Google's FCM servers, which cannot be had
 * here. A plain Service with the two hooks the app overrides; nothing calls them by itself (a
 * test may call onMessageReceived/onNewToken on the app's service directly).
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called for each incoming message. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called when a new registration token is issued. */
    public void onNewToken(String token) {
    }
}
