/*
 * Callback for interstitial display. onAdClosed is required and onAdOpened is optional.
 */
package net.raltedor.utils.monetization;

public interface AdsDelegate {

    public final class Defaults {
        public static void applyDefaults(AdsDelegate defaultDelegate){}
    }

    default void onAdOpened() {
    }

    void onAdClosed();
}
