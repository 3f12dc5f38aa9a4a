/*
 * Shows long toasts through the App context, cancelling the previous toast so only the latest
 * message stays visible.
 */
package net.raltedor.utils;

import android.widget.Toast;

import net.raltedor.App;

public final class ToastHelper {

    private static Toast toast;

    public static void showToast(final String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(App.Companion.getContext(), message, Toast.LENGTH_LONG);
        toast.show();
    }
}
