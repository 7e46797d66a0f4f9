/*
 * Local stand-in for Firebase Instance ID: token issuance needs Google Play services and Google's
 * servers. Issues and keeps a local token: a random one, created on first use and stored in the
 * stand-in's own SharedPreferences file of the app, so it stays the same until that file (the
 * app's data) is deleted. Nothing is sent anywhere.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;
import java.util.Map;
import java.util.WeakHashMap;

public class FirebaseInstanceId {
    /** The stand-in's own preferences file inside the app's data. */
    public static final String PREFS_FILE = "com.google.firebase.standin";
    static final String KEY_TOKEN = "iid_token";

    private static final Map<FirebaseApp, FirebaseInstanceId> INSTANCES = new WeakHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final FirebaseApp app;

    private FirebaseInstanceId(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseInstanceId getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseInstanceId getInstance(FirebaseApp app) {
        if (app == null) {
            throw new NullPointerException("app");
        }
        FirebaseInstanceId id = INSTANCES.get(app);
        if (id == null) {
            id = new FirebaseInstanceId(app);
            INSTANCES.put(app, id);
        }
        return id;
    }

    /** Completes on the main looper with the stored token, issuing one first if there is none. */
    public Task<InstanceIdResult> getInstanceId() {
        TaskCompletionSource<InstanceIdResult> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                String token = loadOrIssueToken();
                source.setResult(() -> token);
            } catch (RuntimeException e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private String loadOrIssueToken() {
        synchronized (FirebaseInstanceId.class) {
            SharedPreferences prefs = app.getApplicationContext()
                    .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            String token = prefs.getString(KEY_TOKEN, null);
            if (token == null || token.isEmpty()) {
                token = randomPart(8) + ":" + randomPart(96);
                if (!prefs.edit().putString(KEY_TOKEN, token).commit()) {
                    throw new IllegalStateException("could not store the instance id token");
                }
            }
            return token;
        }
    }

    private static String randomPart(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return Base64.encodeToString(b, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
