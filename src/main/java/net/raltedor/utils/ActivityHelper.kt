package net.raltedor.utils

import android.app.Activity
import android.content.pm.ActivityInfo

object ActivityHelper {
    /**
     * Locks the screen's orientation for a battery-saver run, since the run switches
     * auto-rotation.
     */
    fun prepare(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
    }
}
