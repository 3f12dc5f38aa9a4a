// Stand-in for Firebase Analytics, written from this app's calls, not the vendor's code.
// Events are written to the log; the app instance id is made once per install and kept.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

public class FirebaseAnalytics {

    private final Context context;

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext();
        return new FirebaseAnalytics(app != null ? app : context);
    }

    /** Logs an event with its parameters (may be null). */
    public void logEvent(String event, Bundle params) {
        Log.i("FirebaseAnalytics", "event " + event + (params == null ? "" : " " + params));
    }

    public Task<String> getAppInstanceId() {
        return Tasks.forResult(FirebaseApp.storedId(context, "app_instance_id"));
    }
}
