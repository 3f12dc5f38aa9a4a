/*
 * Runs a timed cooling screen. onCreate loads the ads, starts a coroutine and fills a list with
 * the cached installed apps. The coroutine then removes one row every half second, calls
 * SystemUtils.killBackgroundApps and shows an interstitial. The back button is ignored, and the
 * AdsDelegate callback onAdClosed sets the main feature id and finishes.
 */
package net.raltedor.ui.cpuscanner

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.AdView
import net.raltedor.R
import net.raltedor.ViewIds
import net.raltedor.ui.MainActivity
import net.raltedor.ui.cooler.CoolingAppsAdapter
import net.raltedor.utils.AppPreferences
import net.raltedor.utils.InstalledAppsCache
import net.raltedor.utils.SystemUtils
import net.raltedor.utils.WrapContentLinearLayoutManager
import net.raltedor.utils.monetization.AdsDelegate
import net.raltedor.utils.monetization.AdsManager

class CpuScannerActivity : AppCompatActivity(R.layout.activity_cpu_scanner), AdsDelegate {

    /**
     * Null until setupRecycler runs; the cooling loop reaches it only through a safe call.
     */
    private var adapter: CoolingAppsAdapter? = null

    private fun showInterstitialAd() {
            AppPreferences.instance.setCooled()
            AdsManager.instance.showInterstitial(this,false)
    }

    private fun setupRecycler() {
        // A copy: the run removes apps from it, the cache keeps them.
        val listApps = ArrayList(InstalledAppsCache.instance.loadApps(this ))
        // The item animator's 200 ms remove duration is shorter than the 500 ms gap between
        // removals, so each row's exit animation ends before the next one starts.
        adapter = CoolingAppsAdapter(listApps).also { cpuAdapter ->
            findViewById<RecyclerView>(ViewIds.recycler_cpu_apps).apply {
                layoutManager = WrapContentLinearLayoutManager(this@CpuScannerActivity)
                adapter = cpuAdapter
                (itemAnimator)?.removeDuration = 200
            }
        }
    }

    //Run cool down for 5 seconds, then show the interstitial ad and update the animation
    private fun startCooling() {
        lifecycleScope.launch {

            // adapter is still null when the coroutine starts, but this first suspension lets
            // onCreate go on to setupRecycler before any removal. Time to the kill is 500 + 9 ×
            // 500 = 5000 ms, because the tenth step skips its delay.
            delay(500)
            val loops = 10
            for(i in 0 until loops) {
                try {
                    // Any exception thrown while removing a row is caught, so the loop still runs
                    // all ten steps on the same timing.
                    runOnUiThread {
                        adapter?.removeFirstApp()
                    }
                } catch(e: Exception) { }
                if( i < loops - 1) {
                    delay(500)
                }
            }
            SystemUtils.killBackgroundApps()
            showInterstitialAd()
            findViewById<LottieAnimationView>(ViewIds.animation_view).apply {
                cancelAnimation()
                removeAllAnimatorListeners()
            }
        }
    }

    override fun onAdOpened() {
        super.onAdOpened()
    }

    override fun onAdClosed() {
        MainActivity.setFeatureId(R.string.cooler_features_title)
        finish()
    }

    override fun onBackPressed() {
        //disable back
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdsManager.instance.loadInterstitial()
        AdsManager.instance.resetShowing()
        AdsManager.instance.loadBannerAd(findViewById<AdView>(ViewIds.ad_container))
        startCooling()
        setupRecycler()
    }
}
