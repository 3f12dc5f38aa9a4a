// Stand-in for the Google Mobile Ads SDK's interstitial ad (minified name c_2), written from this app's calls,
// not the vendor's code. Loading succeeds at once on the main looper; showing reports "opened" and then
// "closed" to the listener, since there is no real full-screen ad.
package com.google.android.gms;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class c_2 {

    /** Error code reported when no ad unit id was set before loading. */
    private static final int ERROR_INVALID_REQUEST = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public c_2(Context context) {
    }

    /** Sets the ad unit id. */
    public void g(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener. */
    public void f(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void e(AdRequest request) {
        mainHandler.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_INVALID_REQUEST);
                }
                return;
            }
            loaded = true;
            if (listener != null) {
                listener.L();
            }
        });
    }

    /** Whether an ad is loaded and ready to show. */
    public boolean c() {
        return loaded;
    }

    /** Shows the loaded ad, if any: it opens, then closes. */
    public void h() {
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
                shown.N();
                mainHandler.post(shown::A);
            }
        });
    }
}
