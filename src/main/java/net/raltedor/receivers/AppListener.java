/*
 * Receives broadcasts but only checks that the context and intent are non-null, so it takes no
 * action on any broadcast.
 */
package net.raltedor.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class AppListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "arg1");
    }
}
