/*
 * Switches the device back to a normal power mode once write-settings access is confirmed.
 * onCreate loads a banner and checks the permission. If access is missing, the answer comes back
 * through onActivityResult on API 23+ or onRequestPermissionsResult on older versions; both use
 * request code 1, and each path either runs enableAutoSync then start or finishes. start waits
 * five seconds, stores the normal-mode preferences, shows an interstitial and hides the animation.
 * The activity finishes when the ad closes, or on the next onResume once saverDone is set.
 */
package net.raltedor.ui.batterysaver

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
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.raltedor.R
import net.raltedor.ui.MainActivity
import net.raltedor.utils.ActivityHelper
import net.raltedor.utils.AppPreferences
import net.raltedor.utils.BatteryReceiver
import net.raltedor.utils.SystemUtils
import net.raltedor.utils.ToastHelper
import net.raltedor.utils.monetization.AdsDelegate
import net.raltedor.utils.monetization.AdsManager

class DefaultSaverActivity : AppCompatActivity(R.layout.revert_to_normal), AdsDelegate {

    /**
     * Called only after write-settings access is confirmed, on each of the three paths that lead
     * to start.
     */
    private fun enableAutoSync() {
        SystemUtils.setAutoRotation(applicationContext, true)
        ContentResolver.setMasterSyncAutomatically(true)
    }

    /**
     * Set once start has finished its work, so onResume can close the activity if the user comes
     * back after leaving through the ad.
     */
    private var saverDone = false

    //WRITE_SETTINGS ask to grant permission
    private fun requestWriteSettings() {
        // From API 23 access is granted on a system settings screen for this package, and the
        // answer returns in onActivityResult. Earlier versions use the runtime request and
        // onRequestPermissionsResult. Both paths use request code 1, which the result handlers
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
            intent.data = Uri.parse("package:$packageName")
            startActivityForResult(intent, 1)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_SETTINGS), 1)
        }
        ToastHelper.showToast(getString(R.string.allow_write_settings))
    }

    private fun start() {
        //Start loading interstitial ad while functions are running
        AdsManager.instance.loadInterstitial()
        ActivityHelper.prepare(this@DefaultSaverActivity)

        // Runs on the activity's lifecycle scope, so the work is cancelled if the activity is
        // destroyed during the wait.
        lifecycleScope.launch {
            // Five one-second delays give a fixed wait of about 5 seconds before any mode is
            // changed.
            repeat(5) {
                delay(1000) }
            AppPreferences.instance.setNormalMode()
            BatteryReceiver.companion.getInstance().refreshAlarm()
            AppPreferences.instance.setLastChosenMode("NORMAL")
            AppPreferences.instance.setNormalMode()
            AppPreferences.instance.setBatteryBoosted()
            // Set before the ad is shown so that, if the ad takes the user away, onResume will
            // still finish the activity.
            saverDone = true

            Log.e("!!!", "Show interstitial!")
            AdsManager.instance.showInterstitial(this@DefaultSaverActivity, false)
            onInterstitialDone(1)
            AppPreferences.instance.getPreferences().edit().putString("mode", "0").apply()
            // The animation is stopped and its listeners removed before the view is hidden, so
            // nothing keeps driving the gone view.
            val lv = findViewById<LottieAnimationView>(R.id.animation_view)
            lv.cancelAnimation()
            lv.removeAllAnimatorListeners()
            lv.visibility = View.GONE
        }

    }

    /**
     * Chooses how to test write-settings access by API level: Settings.System.canWrite from API
     * 23, and a plain permission check before it.
     */
    fun checkPermissionAndStart(context: Activity) {
        val hasCheckWriteSettings = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            Settings.System.canWrite(context)
        else ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED
        if (hasCheckWriteSettings) {
            enableAutoSync()
            start()
        } else {
            requestWriteSettings()
        }
    }

    override fun onAdOpened() {
        super.onAdOpened()
    }

    fun onInterstitialDone(resultCode: Int) {
    }

    override fun onAdClosed() {
        MainActivity.setFeatureId(R.string.battery_features_title)
        finish()
    }

    /**
     * canWrite needs API 23. Code 1 reaches this method only from the settings screen, which is
     * opened on API 23 and above.
     */
    @SuppressLint("NewApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other request code, or access that is still denied, ends the activity without
        // changing modes.
        if (requestCode == 1 && Settings.System.canWrite(this)) {
            Log.d("TAG", "CODE_WRITE_SETTINGS_PERMISSION success")
            enableAutoSync()
            start()
        } else {
            finish()
        }
    }

    /**
     * Back is ignored so the flow cannot be left partway through the wait.
     */
    override fun onBackPressed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdsManager.instance.resetShowing()
        val adView = this.findViewById<AdView>(R.id.ad_container)
        //Load banner
        AdsManager.instance.loadBannerAd(adView)
        //1 Check write permission
        checkPermissionAndStart(this)
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only a grant of the first requested permission starts the work. An empty result, as from
        // a cancelled request, finishes the activity.
        if (requestCode == 1
            && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            enableAutoSync()
            start()
        } else {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        if (saverDone) onAdClosed()
    }
}
