/*
 * Runs one show attempt on the main thread. Subscribers skip straight to onAdClosed. Otherwise the
 * delegate is registered and a loaded ad is shown.
 */
package net.raltedor.utils.monetization;

final class AdsShowRunnable implements Runnable {
    final AdsDelegate adsDelegate;
    final boolean suppressClose;

    AdsShowRunnable(final AdsDelegate ad, boolean suppress) {
        adsDelegate = ad;
        suppressClose = suppress;
    }

    @Override
    public final void run() {
        if (!BillingManager.instance.hasSubscription()) {
            AdsManager.setDelegate(AdsManager.instance, adsDelegate);
            AdsManager.setShowing(AdsManager.instance, true);

            if (AdsManager.getInterstitial(AdsManager.instance).isLoaded()) {
                AdsManager.getInterstitial(AdsManager.instance).show();

                return;
            }

            // With suppressClose the flag stays true, so onAdLoaded shows the ad later. Without it
            // the caller is released immediately through onAdClosed.
            if (suppressClose) {
                return;
            }
            AdsManager.setShowing(AdsManager.instance, false);
        }

        adsDelegate.onAdClosed();
    }
}
