/*
 * Picks the first unfinished feature from stored preferences and posts one notification for it;
 * tapping the notification opens MainActivity with that feature attached as an intent extra.
 * Callers go through start, which passes the push type as its name in a string extra.
 * onStartCommand reads the extra back, posts at most one notification and then stops the service.
 * The notification id and the PendingIntent request code both use the feature's ordinal, so each
 * feature has one slot, and a later push for the same feature replaces the earlier one.
 */
package net.raltedor.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import net.raltedor.ui.MainActivity
import net.raltedor.ui.features.FeatureKind
import net.raltedor.utils.AppPreferences
import net.raltedor.utils.FeatureLauncher
import net.raltedor.utils.InstallReferrerHelper.PushType

/**
 * Posts one notification for a feature that is not done yet; tapping it opens that feature
 * through MainActivity. With showOnlyOnToolbar the notification is posted silently.
 */
class FeaturePushService : Service() {
    companion object {
        private const val CHANNEL_ID = "features"

        fun start(context: Context, type: PushType) {
            // The enum travels by name so that onStartCommand can compare the extra with
            // PushType.showOnlyOnToolbar.name.
            context.startService(Intent(context, FeaturePushService::class.java).putExtra("push_type", type.name))
        }
    }

    /**
     * Checks the features in a fixed order (booster, cooler, trash, battery, files) and returns
     * the first one not done. For example, boostered but not cooled gives CoolerFeatures. Returns
     * null once all five are done, and then nothing is posted.
     */
    private fun pendingFeature(): FeatureKind? = with(AppPreferences.instance) {
        when {
            !isBoostered() -> FeatureKind.BoosterFeatures
            !isCooled() -> FeatureKind.CoolerFeatures
            !isCleaned() -> FeatureKind.TrashFeatures
            !isBatteryBoosted() -> FeatureKind.BatteryFeatures
            !isFilesDeleted() -> FeatureKind.FilesFeatures
            else -> null
        }
    }

    private fun notify(feature: FeatureKind, silent: Boolean) {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android O on, so older devices skip this step. The
        // channel's name comes from the title of the feature being pushed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(feature.title), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val open = Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        FeatureLauncher.instance.putFeatureExtra(open, feature)
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(feature.icon)
            .setContentTitle(getString(feature.title))
            .setContentText(getString(feature.subtitle))
            .setSilent(silent)
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(
                    this, feature.ordinal, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            .build()
        manager.notify(feature.ordinal, notification)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or any other push type gives a notification that alerts; only
        // showOnlyOnToolbar makes it silent.
        pendingFeature()?.let { notify(it, intent?.getStringExtra("push_type") == PushType.showOnlyOnToolbar.name) }
        // Stopping by startId and returning START_NOT_STICKY make each start a one-shot job that
        // the system does not redeliver.
        stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
