/*
 * Opens the main screen in a new task whenever this receiver gets a broadcast. It never looks at
 * the intent's action, so every broadcast it is registered for has the same effect.
 */
package net.raltedor.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import net.raltedor.ui.MainActivity;

public final class PowerConnectedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        Intent launch = new Intent(context, MainActivity.class);
        // Starting an activity from a receiver's context requires a new task.
        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launch);
    }
}
