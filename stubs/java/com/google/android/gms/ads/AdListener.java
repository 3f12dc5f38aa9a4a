// Stand-in for the Google Mobile Ads SDK's AdListener, written from this app's calls, not the vendor's code.
// Callbacks for an interstitial's life; every one does nothing here, the app overrides them.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    /** The ad has loaded. */
    public void onAdLoaded() {
    }

    /** The ad was opened (shown full screen). */
    public void onAdOpened() {
    }

    /** The ad was clicked. */
    public void onAdClicked() {
    }

    /** The ad was closed. */
    public void onAdClosed() {
    }
}
