/*
 * Local stand-in for com.google.firebase.messaging.FirebaseMessaging: topic subscriptions are
 * kept by Google's FCM servers through Google Play services, which cannot be had here. This one
 * checks the topic name and records the subscription in the stand-in's own SharedPreferences
 * file; no message is ever delivered because of it.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class FirebaseMessaging {
    static final String KEY_TOPICS = "subscribed_topics";
    private static final Pattern TOPIC = Pattern.compile("[a-zA-Z0-9_.~%-]{1,900}");

    private final FirebaseApp app;

    private FirebaseMessaging(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging(FirebaseApp.getInstance());
    }

    /** Records the topic; the Task completes on the main looper (fails for an invalid name). */
    public Task<Void> subscribeToTopic(String topic) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            String name = topic != null && topic.startsWith("/topics/") ? topic.substring(8) : topic;
            if (name == null || !TOPIC.matcher(name).matches()) {
                source.setException(new IllegalArgumentException("Invalid topic name: " + topic));
                return;
            }
            synchronized (FirebaseMessaging.class) {
                SharedPreferences prefs = app.getApplicationContext()
                        .getSharedPreferences(FirebaseInstanceId.PREFS_FILE, Context.MODE_PRIVATE);
                Set<String> topics = new HashSet<>(prefs.getStringSet(KEY_TOPICS, new HashSet<>()));
                topics.add(name);
                if (!prefs.edit().putStringSet(KEY_TOPICS, topics).commit()) {
                    source.setException(new IllegalStateException("could not store the subscription"));
                    return;
                }
            }
            source.setResult(null);
        });
        return source.getTask();
    }
}
