/*
 * Local stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics: crash reports go to
 * Google's servers, which cannot be had here. Getting the instance is all the app does; this
 * one collects and sends nothing.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }
}
