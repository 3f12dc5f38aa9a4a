/*
 * Logs package install and removal broadcasts, returning early for a null intent or action.
 */
package net.raltedor.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * BroadcastReciever, that reacts on application delete or add into cellphone
 */
public final class AppReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("!!!", "APP RECEIVER = " + (intent != null ? intent.getAction() : null));
        String action = null;
        if (intent != null) {
            action = intent.getAction();
        }
        if (action == null) {
            return;
        }
        // Each action's hash is compared before equals confirms it; only the added and removed
        // actions reach a log line.
        int hashCode = action.hashCode();
        if (hashCode != 525384130) {
            if (hashCode != 1544582882 || !action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                return;
            }
            Log.e("!!!", "Package added");
        } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            Log.e("!!!", "Package removed");
        }
    }
}
