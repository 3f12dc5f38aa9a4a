/*
 * Runs a timed boost screen. While a Lottie animation plays once, the text view cycles through the
 * boost_actions strings, and when the animation ends an interstitial is shown. Closing the ad sets
 * finished and runs onBoostDone, which records the boost, kills background apps and finishes;
 * onResume repeats that step when finished is already set. The text is driven both by a coroutine
 * and by a fade-in chain that posts through actionLiveData.
 */
package net.raltedor.ui.booster

import android.animation.Animator
import android.os.Bundle
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.raltedor.R
import net.raltedor.ui.MainActivity
import net.raltedor.utils.AppPreferences
import net.raltedor.utils.SystemUtils
import net.raltedor.utils.monetization.AdsDelegate
import net.raltedor.utils.monetization.AdsManager

class BoosterActivity : AppCompatActivity(R.layout.activity_booster), AdsDelegate {

    private var finished = false
    /**
     * Position of the next string for the fade-in chain. It only grows, so the chain runs through
     * the array once.
     */
    private var actionIndex: Int = 0
    /** LiveData with current action text */
    private val actionLiveData = MutableLiveData<String?>()

    /**
     * Posts the current string, then starts a 600 ms fade whose end calls this method again, so
     * each string shows for one fade. With 4 strings the chain stops after about 2.4 s, when
     * actionIndex reaches the array size.
     */
    private fun showNextAction(actions: Array<out String>) {
        if (actions.size > actionIndex) {
            actionLiveData.postValue(actions[actionIndex])
            actionIndex++

            // Fade in animation
            val fadeInAnimation = AlphaAnimation(0.0f, 1.0f)
            fadeInAnimation.duration = 600

            // With repeatCount 0 the animation never repeats, so REVERSE has no effect.
            fadeInAnimation.repeatMode = Animation.REVERSE
            fadeInAnimation.repeatCount = 0
            fadeInAnimation.setAnimationListener(object : Animation.AnimationListener {

                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    showNextAction(actions)
                }
            })
            findViewById<TextView>(R.id.tv_actions).startAnimation(fadeInAnimation)
        }
    }

    private fun showInterstitialAd() {
        AdsManager.instance.showInterstitial(this@BoosterActivity, false)

    }

    override fun onAdOpened() {
        super.onAdOpened()
    }

    override fun onAdClosed() {
        finished = true
        onBoostDone()
    }

    /**
     * Back is ignored so the animation and the ad cannot be skipped.
     */
    override fun onBackPressed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Load interstitial ad while functions are running
        AdsManager.instance.loadInterstitial()

        //Load banner
        val adView = this.findViewById<AdView>(R.id.ad_container)
        AdsManager.instance.loadBannerAd(adView)

        val actions = resources.getStringArray(R.array.boost_actions)

        // Each string is set directly after 300 ms and held for another 300 ms, about 600 ms per
        // string. This runs alongside the fade-in chain, which writes to the same view.
        lifecycleScope.launch {
            for (index in 0 until actions.size) {
                delay(300)
                findViewById<TextView>(R.id.tv_actions).setText(actions[index])
                delay(300)
            }
        }

        // Set listener for actions' livedata modifications
        actionLiveData.observe(this, Observer {
            actionText ->
            findViewById<TextView>(R.id.tv_actions).text = actionText
        })

        showNextAction(actions)

        val animationView = findViewById<LottieAnimationView>(R.id.animation_view)
        // Plays once. Listeners are cleared before the end listener is added, so only this one
        // triggers the ad.
        animationView.repeatCount = 0
        animationView.removeAllAnimatorListeners()
        animationView.playAnimation()
        animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                showInterstitialAd()
            }
        })
    }

    /**
     * Records the boost in preferences and sets MainActivity's feature id before finishing.
     */
    private fun onBoostDone() {
        AppPreferences.instance.setBoostered(true)
        SystemUtils.killBackgroundApps()
        MainActivity.setFeatureId(R.string.boost_features_title)
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Covers a return to the activity after the ad has closed, and runs the finishing step
        // again.
        if (finished) onBoostDone()
    }
}
