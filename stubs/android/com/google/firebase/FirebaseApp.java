/*
 * Local stand-in for com.google.firebase.FirebaseApp: the real one is configured from
 * google-services data and talks to Google Play services and Google's servers, neither of which
 * can be had here. This one only holds the application Context that the other Firebase
 * stand-ins (instance id, messaging) keep their local state in.
 */
package com.google.firebase;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * The default app. Like the real library it initialises itself from the running
     * Application; a new Application (for example in each Robolectric test) gets a new app.
     */
    public static synchronized FirebaseApp getInstance() {
        Application current = ActivityThread.currentApplication();
        if (current != null && (defaultApp == null || defaultApp.applicationContext != current)) {
            defaultApp = new FirebaseApp(current);
        }
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
