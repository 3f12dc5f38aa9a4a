// Stand-in for the Google Mobile Ads SDK's banner view, written from this app's calls, not the vendor's code.
// Loading shows a plain grey 50dp strip with the word "Ad" and makes the view visible.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private static final int BANNER_HEIGHT_DP = 50;

    private TextView banner;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads and shows a banner. */
    public void loadAd(AdRequest request) {
        if (banner == null) {
            banner = new TextView(getContext());
            banner.setText("Ad");
            banner.setGravity(Gravity.CENTER);
            banner.setBackgroundColor(Color.rgb(0xDD, 0xDD, 0xDD));
            banner.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            int height = Math.round(BANNER_HEIGHT_DP * getResources().getDisplayMetrics().density);
            addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
        setVisibility(View.VISIBLE);
    }
}
