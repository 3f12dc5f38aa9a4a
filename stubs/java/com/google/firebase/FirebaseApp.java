// Stand-in for Firebase's FirebaseApp, written from this app's calls, not the vendor's code.
// Keeps the application context and makes the ids the other Firebase stand-ins hand out: each is a random
// UUID made the first time it is asked for and kept in the stand-in's own preferences file, so it lasts
// for the install.
package com.google.firebase;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseApp {

    private static final String PREFS = "firebase_stub";

    private static Context appContext;

    private FirebaseApp() {
    }

    /** Initialises Firebase with the app's context. */
    public static void initializeApp(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    /** For the stand-ins: the context given to initializeApp; throws if it was not called. */
    public static Context appContext() {
        if (appContext == null) {
            throw new IllegalStateException("Firebase is not initialised: call FirebaseApp.initializeApp(context) first");
        }
        return appContext;
    }

    /** For the stand-ins: the id kept under key, made the first time it is asked for. */
    public static synchronized String storedId(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(key, id).commit();
        }
        return id;
    }
}
