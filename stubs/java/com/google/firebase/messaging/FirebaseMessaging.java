// Stand-in for Firebase Cloud Messaging, written from this app's calls, not the vendor's code.
// The messaging token is made once per install and kept; it needs c_2.o(context) to have been called.
package com.google.firebase.messaging;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.c_2;

public class FirebaseMessaging {

    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging(c_2.appContext());
    }

    public Task<String> getToken() {
        return Tasks.forResult(c_2.storedId(context, "fcm_token"));
    }
}
