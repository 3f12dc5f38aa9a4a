// Stand-in for the Google Mobile Ads SDK's interstitial ad, written from this app's calls,
// not the vendor's code. Loading succeeds at once on the main looper; showing reports "opened" and then
// "closed" to the listener, since there is no real full-screen ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    /** Error code reported when no ad unit id was set before loading. */
    private static final int ERROR_INVALID_REQUEST = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id. */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener. */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void loadAd(AdRequest request) {
        mainHandler.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_INVALID_REQUEST);
                }
                return;
            }
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    /** Whether an ad is loaded and ready to show. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad, if any: it opens, then closes. */
    public void show() {
        if (!loaded) {
            return;
        }
        mainHandler.post(() -> {
            if (!loaded) {
                return;
            }
            loaded = false;
            if (listener != null) {
                AdListener shown = listener;
                shown.onAdOpened();
                mainHandler.post(shown::onAdClosed);
            }
        });
    }
}
