/*
 * Drives an extreme power-saving screen. onCreate loads the ads, checks the write-settings
 * permission and fills a step list from a string array. Once the permission is granted,
 * auto-rotation and master sync are turned off. The grant comes at once, through the system
 * settings page on API 23+, or through a runtime request on older versions. startSaver then
 * advances the list once a second for five steps, stores the extreme mode, sets powerMode to 1,
 * refreshes the battery alarm and shows an interstitial. If the permission is denied, the activity
 * finishes. Closing the ad, or resuming with pendingSaverStart set, opens BatterySaver_Black and
 * finishes.
 */
package net.raltedor.ui.powersaving

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.raltedor.R
import net.raltedor.ViewIds
import net.raltedor.ui.batterysaver.BatteryStepAdapter
import net.raltedor.utils.ActivityHelper
import net.raltedor.utils.AppPreferences
import net.raltedor.utils.BatteryReceiver
import net.raltedor.utils.SystemUtils
import net.raltedor.utils.ToastHelper
import net.raltedor.utils.monetization.AdsDelegate
import net.raltedor.utils.monetization.AdsManager

/**
 * Extreme power saving screen ("EXTRA" mode).
 */
class ExtremeSaverActivity :
    AppCompatActivity(R.layout.revert_to_normal),
    AdsDelegate {

    // State flags
    private var pendingSaverStart = false

    /**
     * powerMode is 1 only after startSaver has run all its steps. onAdClosed and onResume open
     * BatterySaver_Black only at that value.
     */
    var powerMode = 0

    // UI
    private var actionAdapter: BatteryStepAdapter? = null

    /** Fills the action list with the extreme saver steps. */
    private fun setupActionList() {
        // The array is copied into an ArrayList for the adapter. Each advance call moves it one
        // step.
        val taskList = resources.getStringArray(R.array.battery_performance_extra).toCollection(
            ArrayList()
        )

        actionAdapter = BatteryStepAdapter(taskList)

        // setupActionList runs after startIfPermitted in onCreate. The saver coroutine first
        // touches actionAdapter only after a 1000 ms delay, and the safe call in its loop also
        // tolerates null.
        findViewById<RecyclerView>(ViewIds.rv_actions).apply {
            layoutManager = LinearLayoutManager(this@ExtremeSaverActivity)
            adapter = actionAdapter
        }
    }

    /** Asks for permission to write system settings. */
    private fun requestWriteSettings() {
        // On API 23+, WRITE_SETTINGS cannot be granted at runtime, so the user is sent to the
        // system settings page. The result returns to onActivityResult with request code 1. Older
        // versions are answered in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            @Suppress("DEPRECATION")
            startActivityForResult(
                Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                    .setData(Uri.parse("package:$packageName")),
                1
            )
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_SETTINGS),
                1
            )
        }
        ToastHelper.showToast(
            getString(R.string.allow_write_settings)
        )
    }

    /** Steps through the action list, then switches to extreme mode and shows an interstitial. */
    private fun startSaver() {
        AdsManager.instance.loadInterstitial()
        ActivityHelper.prepare(this)

        lifecycleScope.launch {
            // Five steps of 1000 ms each take about 5 s before the mode switches.
            val maxSteps = 5
            repeat(maxSteps) {
                delay(1000)
                actionAdapter?.advance()
            }

            AppPreferences.instance.setLastChosenMode("EXTRA")
            AppPreferences.instance.setExtremeMode()

            powerMode =
                1

            BatteryReceiver.companion.getInstance().refreshAlarm()
            // onResume reads this flag and, when it is set, runs onAdClosed itself.
            pendingSaverStart = true
            AdsManager.instance.showInterstitial(this@ExtremeSaverActivity, false)
        }
    }

    /** Starts saver if settings permission granted. */
    fun startIfPermitted(context: Activity) {
        val granted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.System.canWrite(context)
        } else {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_SETTINGS
            ) == PackageManager.PERMISSION_GRANTED
        }

        if (granted) {
            startSaver()
            SystemUtils.setAutoRotation(applicationContext, false)
            ContentResolver.setMasterSyncAutomatically(false)
        } else {
            requestWriteSettings()
        }
    }

    override fun onAdOpened() = super.onAdOpened()

    override fun onAdClosed() {
        AppPreferences.instance.setBatteryBoosted()
        // onResume can reach this after a previous call has already finished the activity. The
        // isFinishing check keeps BatterySaver_Black from starting twice.
        if (powerMode == 1 && !isFinishing) {
            startActivity(Intent(this, BatterySaver_Black::class.java))
            finish()
        }
    }

    /**
     * canWrite exists only from API 23. Request code 1 reaches this callback only from the API 23+
     * branch of requestWriteSettings.
     */
    @SuppressLint("NewApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a return without the grant, finishes the activity.
        if (requestCode == 1 && Settings.System.canWrite(this)) {
            Log.d(
                "TAG",
                "CODE_WRITE_SETTINGS_PERMISSION success"
            )
            SystemUtils.setAutoRotation(applicationContext, false)
            ContentResolver.setMasterSyncAutomatically(false)
            startSaver()
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        // Back press is ignored on this screen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AdsManager.instance.resetShowing()
        AdsManager.instance.loadBannerAd(findViewById<AdView>(ViewIds.ad_container))
        startIfPermitted(this)
        setupActionList()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults, as when the request is interrupted, counts as a denial and
        // finishes the activity.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            SystemUtils.setAutoRotation(applicationContext, false)
            ContentResolver.setMasterSyncAutomatically(false)
            startSaver()
        } else {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        if (pendingSaverStart) {
            onAdClosed()
        }

        // If onAdClosed has just run, it finished the activity, so this block is skipped. The
        // block acts when powerMode is 1 but no pending start is set.
        if (
            powerMode ==
            1 && !isFinishing
        ) {
            try {
                // Another attempt to disable auto‑sync when user returns.
                ContentResolver.setMasterSyncAutomatically(false)
            } catch (e: Exception) {
                startActivity(Intent(this, BatterySaver_Black::class.java))
                finish()
            }
            startActivity(Intent(this, BatterySaver_Black::class.java)).also { finish() }
        }
    }
}
