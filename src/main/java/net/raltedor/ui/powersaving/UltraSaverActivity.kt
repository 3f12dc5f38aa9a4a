/*
 * Runs the ultra saving switch. It first needs permission to write system settings; once that is
 * held, it calls SystemUtils.setAutoRotation with false and starts a five-second countdown that
 * steps through the listed actions. Permission is reached in one of three ways: already held, the
 * system settings screen on API 23 and later, or a runtime request below that. Each grant leads to
 * startCountdown, while a refusal finishes the activity. After the countdown it saves ultra mode,
 * shows an interstitial, and finishes through onAdClosed.
 */
package net.raltedor.ui.powersaving

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import java.util.Arrays
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.raltedor.R
import net.raltedor.ViewIds
import net.raltedor.ui.MainActivity
import net.raltedor.ui.batterysaver.BatteryStepAdapter
import net.raltedor.utils.ActivityHelper
import net.raltedor.utils.AppPreferences
import net.raltedor.utils.BatteryReceiver
import net.raltedor.utils.SystemUtils
import net.raltedor.utils.ToastHelper
import net.raltedor.utils.monetization.AdsDelegate
import net.raltedor.utils.monetization.AdsManager

class UltraSaverActivity : AppCompatActivity(R.layout.revert_to_normal), AdsDelegate {
    private var adapter: BatteryStepAdapter? = null
    /**
     * Set only after ultra mode is saved. From then on, onResume treats coming back from the
     * interstitial as the end and closes the activity through onAdClosed.
     */
    private var shouldReturn = false

    override fun onAdOpened() {
        super.onAdOpened()
    }

    override fun onAdClosed() {
        AppPreferences.instance.setBatteryBoosted()
        MainActivity.setFeatureId(R.string.battery_features_title)
        finish()
    }

    /**
     * Handles the result of the settings screen launched with request code 1. The result code is
     * ignored and canWrite is checked directly, so backing out without granting finishes the
     * activity. NewApi is suppressed because this request is only made on API 23 and later.
     */
    @SuppressLint("NewApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && Settings.System.canWrite(this)) {
            SystemUtils.setAutoRotation(this, false)
            startCountdown()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AdsManager.instance.resetShowing()
        AdsManager.instance.loadBannerAd(findViewById<AdView>(ViewIds.ad_container))
        // This runs before setupActionList, so startCountdown may begin while adapter is still
        // null. The coroutine's first one-second delay and the null-safe advance call let the
        // steps land after the adapter is set.
        checkWriteSettings(this)
        setupActionList()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Pre-API-23 path. An empty grant array, as from a cancelled request, finishes the
        // activity like a denial.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            SystemUtils.setAutoRotation(this, false)
            startCountdown()
        } else {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        if (shouldReturn) onAdClosed()
    }

    /**
     * Back is ignored, so the screen cannot be left during the countdown.
     */
    override fun onBackPressed() {}
    fun checkWriteSettings(context: Activity) {
        if (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Settings.System.canWrite(context) else ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_SETTINGS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            SystemUtils.setAutoRotation(context, false)
            startCountdown()
        } else {
            requestWriteSettings()
        }
    }


    private fun setupActionList() {
        val list = ArrayList(
            Arrays.asList(
                *resources.getStringArray(
                    R.array.battery_performance_ultra
                )
            )
        )
        adapter = BatteryStepAdapter(list)

        findViewById<RecyclerView>(ViewIds.rv_actions).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.rv_actions).adapter = adapter
    }

    private fun requestWriteSettings() {
        // Both branches report back with request code 1, to onActivityResult or
        // onRequestPermissionsResult respectively. The toast is shown right after either request
        // is launched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
            intent.data = Uri.parse("package:" + packageName)
            startActivityForResult(intent, 1)
        } else {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.WRITE_SETTINGS),
                1
            )
        }
        ToastHelper.showToast(getString(R.string.allow_write_settings))
    }

    private fun startCountdown() {
        // Loading starts before the five one-second steps, so the interstitial has that time to
        // load before showInterstitial is called.
        AdsManager.instance.loadInterstitial()
        ActivityHelper.prepare(this)
        lifecycleScope.launch {
            // advance the step list once per second before switching to ultra mode
            for (i in 0..4) {
                delay(1000)
                adapter?.advance()
            }
            AppPreferences.instance.setLastChosenMode("ULTRA")
            SystemUtils.disableBluetoothAndSync()
            AppPreferences.instance.setUltraMode()
            BatteryReceiver.companion.getInstance().refreshAlarm()
            // Set before the ad is shown, so that the onResume after the ad closes finishes the
            // activity.
            shouldReturn = true
            AdsManager.instance.showInterstitial(this@UltraSaverActivity, false)
            onCountdownStep(1)
        }
    }

    fun onCountdownStep(step: Int) {

    }
}
