// Stand-in for the Google Mobile Ads SDK's initialiser, written from this app's calls,
// not the vendor's code. There is nothing to set up, so it only logs the call.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    private MobileAds() {
    }

    /** Initialises the SDK with the app key. */
    public static void initialize(Context context, String appKey) {
        Log.i("MobileAds", "initialised with app key " + appKey);
    }
}
