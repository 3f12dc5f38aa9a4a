// Stand-in for Firebase Cloud Messaging, written from this app's calls, not the vendor's code.
// The messaging token is made once per install and kept; it needs FirebaseApp.initializeApp(context) to have been called.
package com.google.firebase.messaging;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

public class FirebaseMessaging {

    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging(FirebaseApp.appContext());
    }

    public Task<String> getToken() {
        return Tasks.forResult(FirebaseApp.storedId(context, "fcm_token"));
    }
}
