/*
 * Shows a timed scan of installed apps and then hands over to an interstitial ad. onCreate loads
 * the ads and calls startMainAnimation, which writes up to 50 app source paths one by one into the
 * tv_files view. Each path is followed by a random pause. When the loop ends, the coroutine sets
 * the shared interstitialReady flag, records a clean and shows the ad. Closing the ad sets the
 * main screen's feature id and finishes. Until the flag is set, back presses are ignored.
 */
package net.raltedor.ui.junkscanner

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.random.Random
import net.raltedor.R
import net.raltedor.ViewIds
import net.raltedor.ui.MainActivity
import net.raltedor.utils.AppPreferences
import net.raltedor.utils.NoOpUtils
import net.raltedor.utils.monetization.AdsDelegate
import net.raltedor.utils.monetization.AdsManager

class JunkScannerActivity :
    AppCompatActivity(R.layout.activity_junk_scanner),
    AdsDelegate {
    var applications: List<ApplicationInfo> = emptyList()
        private set
    private var extras: Bundle? = null

    private fun showInterstitialAd() {
        // The flag is set before the ad is requested, so back works from here on even if no ad
        // appears.
        interstitialReady = true
        AppPreferences.instance.setCleaned()
        AdsManager.instance.showInterstitial(this, false)
    }

    private fun startMainAnimation() {
        applications = packageManager.getInstalledApplications(0)

        // With 120 installed apps, only the first 50 are shown.
        if (applications.size > 50) {
            applications = applications.subList(0, 50)
        }

        lifecycleScope.launch {
            applications.indices.forEach { i ->
                try {
                    // Any exception is swallowed, so a missing view does not stop the loop or the
                    // ad that follows it.
                    val file = findViewById<TextView>(ViewIds.tv_files)
                    file.text = applications[i].sourceDir
                } catch (ignored: Exception) {
                }
                // The upper bound is exclusive, so each pause is 50–149 ms. For 50 apps the scan
                // lasts about 2.5–7.5 s.
                val pause = Random.nextLong(50, 150)
                delay(pause)
            }
            showInterstitialAd()
            findViewById<LottieAnimationView>(
                ViewIds.animation_view
            ).apply {
                cancelAnimation()
                Log.d("!!!!!", "ITUSABLEALLOK")
                removeAllAnimatorListeners()
            }
        }
    }

    override fun onAdOpened() = super.onAdOpened()

    override fun onAdClosed() {
        MainActivity.setFeatureId(R.string.trash_features_title)
        finish()
    }

    companion object {
        /**
         * The flag lives in the companion, so it is shared by every instance and outlives a single
         * activity. onCreate resets it for that reason.
         */
        private var interstitialReady: Boolean = false
    }

    /**
     * Back press is ignored until the scan has finished.
     */
    override fun onBackPressed() {
        if (interstitialReady) {
            NoOpUtils.consume("On back pressed")
            super.onBackPressed()
            // The flag is cleared after the call, so a later instance starts locked.
            interstitialReady = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        interstitialReady = false

        AdsManager.instance.loadInterstitial()
        AdsManager.instance.resetShowing()
        extras = intent.extras

        AdsManager.instance.loadBannerAd(findViewById<AdView>(ViewIds.ad_container))
        startMainAnimation()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The restored bundle replaces the intent extras, and onSaveInstanceState reads "junk"
        // from it next time.
        extras = savedInstanceState
    }

    override fun onSaveInstanceState(outState: Bundle) {
        try {
            // If extras is null, the resulting exception is caught and nothing is saved.
            outState.putString("junk", extras!!.getString("junk"))
        } catch (e: Exception) {
        }
        super.onSaveInstanceState(outState)
    }
}
