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
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, which starting an activity from a receiver's
        // context requires.
        launch.setFlags(268435456);
        context.startActivity(launch);
    }
}
