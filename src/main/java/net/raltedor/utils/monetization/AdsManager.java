/*
 * Manages interstitial and banner ads, and suppresses them when BillingManager reports a
 * subscription. All state is static and is shared between the listener built in the static block
 * and AdsShowRunnable. showInterstitial posts a runnable to the main thread. That runnable stores
 * the delegate and either shows a loaded ad, waits for a load, or ends at once with onAdClosed.
 * The listener clears the waiting flag on open, and on close it notifies and drops the delegate,
 * then preloads the next ad.
 */
package net.raltedor.utils.monetization;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import net.raltedor.App;
import net.raltedor.R;
import net.raltedor.utils.AppPreferences;

public final class AdsManager {

    public static final AdsManager instance = new AdsManager();

    /**
     * Created once when the class loads, using App's context, so that context must exist before
     * AdsManager is first used.
     */
    private static InterstitialAd interstitial;

    /**
     * Caller currently waiting on the interstitial. It is replaced on every show attempt and set
     * to null after a close.
     */
    private static AdsDelegate delegate;

    /**
     * True while a caller wants an ad shown as soon as one finishes loading. onAdLoaded reads it,
     * and onAdOpened and resetShowing clear it.
     */
    private static boolean isShowing = false;

    private final static AdRequest adRequest;

    static {
        InterstitialAd ad = new InterstitialAd(App.Companion.getContext());
        ad.setAdUnitId("YOUR_AD_UNIT_ID");
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                // A failed load still gives the waiting caller onAdClosed, so its flow continues
                // without an ad. The failure is also reported to YandexMetrica with the error
                // code.
                AdsDelegate adsDelegate = AdsManager.getDelegate(instance);
                if (adsDelegate != null) {
                    adsDelegate.onAdClosed();
                }

                YandexMetrica.reportEvent("Ads error", MapsKt.mutableMapOf(TuplesKt.to("error code", errorCode)));

                Log.e("!!!", "Error = " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                Log.e("!!!", "Loaded");

                // This shows an ad that finished loading after a suppressClose request found
                // nothing ready.
                if (isShowing(AdsManager.instance)) {
                    ad.show();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

                AdsDelegate adsDelegate = AdsManager.getDelegate(instance);
                if (adsDelegate != null) {
                    adsDelegate.onAdOpened();
                }

                // Cleared on open, so a later preload does not pop up a second ad by itself.
                setShowing(AdsManager.instance, false);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();

                // The AppPreferences flag limits the Firebase "ads_clicked" event to the first
                // click that is recorded.
                if (!AppPreferences.instance.isAdsClickSent()) {
                    AppPreferences.instance.setAdsClickSent();
                    FirebaseAnalytics.getInstance(App.Companion.getContext()).logEvent("ads_clicked", null);
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                // The delegate is detached before its callback runs, so a repeat close from this
                // listener cannot reach it again. A load is then requested for the next show.
                AdsDelegate adsDelegate = AdsManager.getDelegate(instance);
                setDelegate(AdsManager.instance, null);
                if (adsDelegate != null) {
                    adsDelegate.onAdClosed();
                }

                instance.loadInterstitial();
            }
        });
        interstitial = ad;

        adRequest = new AdRequest.Builder().build();
    }

    private AdsManager() {}

    /**
     * These static accessors ignore their AdsManager argument and act directly on the static
     * fields. AdsShowRunnable and the listener use them.
     */
    public static final AdsDelegate getDelegate(AdsManager adsManager) {
        return delegate;
    }

    public static final InterstitialAd getInterstitial(AdsManager adsManager) {
        return interstitial;
    }

    public static final boolean isShowing(AdsManager adsManager) {
        return isShowing;
    }

    public static final void setDelegate(AdsManager adsManager, AdsDelegate adsDelegate) {
        delegate = adsDelegate;
    }

    public static final void setShowing(AdsManager adsManager, boolean showing) {
        isShowing = showing;
    }

    private void initSdk(Context context) {
        // The SDK is given the value of the admob_key string resource.
        MobileAds.initialize(context, context.getString(R.string.admob_key));
    }

    public void init(Context context) {
        initSdk(context);
    }

    /**
     * Subscribers get the view hidden and no request. Everyone else gets a fresh request each
     * time.
     */
    public void loadBannerAd(AdView adView) {
        if (!BillingManager.instance.hasSubscription()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    public void loadBannerView(AdView adView) {
        if (!BillingManager.instance.hasSubscription()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops a pending load from being shown automatically.
     */
    public void resetShowing() {
        isShowing = false;
    }

    public void loadInterstitial() {
        // Skips the request for subscribers or when an ad is already loaded, and reuses the shared
        // adRequest.
        if (!BillingManager.instance.hasSubscription() && !interstitial.isLoaded()) {
            interstitial.loadAd(adRequest);
        }
    }

    public void showInterstitial(final AdsDelegate adsDelegate, boolean suppressClose) {
        // The flag is set before posting. The runnable sets it again, to true, on the main thread.
        isShowing = suppressClose;

        new Handler(Looper.getMainLooper()).post(new AdsShowRunnable(adsDelegate, suppressClose));
    }

    /**
     * Bit 2 of mask replaces suppressClose with false. For example, mask 2 shows with
     * suppressClose=false whatever was passed, and mask 0 uses the passed value.
     */
    public static void showInterstitial$default(AdsManager adsManager, AdsDelegate adsDelegate, boolean suppressClose, int mask, Object marker) {
        if ((mask & 2) != 0) {
            suppressClose = false;
        }
        adsManager.showInterstitial(adsDelegate, suppressClose);
    }
}
