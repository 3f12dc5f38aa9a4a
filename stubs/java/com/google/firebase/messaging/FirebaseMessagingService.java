// Stand-in for Firebase Cloud Messaging's service, written from this app's calls, not the vendor's code.
// A plain service that cannot be bound; onNewToken does nothing unless overridden.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
