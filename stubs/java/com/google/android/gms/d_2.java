// Stand-in for the Google Mobile Ads SDK's initialiser (minified name d_2), written from this app's calls,
// not the vendor's code. There is nothing to set up, so it only logs the call.
package com.google.android.gms;

import android.content.Context;
import android.util.Log;

public class d_2 {

    private d_2() {
    }

    /** Initialises the SDK with the app key. */
    public static void c(Context context, String appKey) {
        Log.i("MobileAds", "initialised with app key " + appKey);
    }
}
