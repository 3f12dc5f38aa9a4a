/*
 * Shows the paywall layout with a close button. Tapping close shows an interstitial ad, and once
 * the ad is closed it opens the main screen and finishes this one. The interstitial is requested
 * in onCreate so it can be ready by the time close is tapped.
 */
package net.raltedor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import net.raltedor.R;
import net.raltedor.ViewIds;
import net.raltedor.utils.monetization.AdsDelegate;
import net.raltedor.utils.monetization.AdsManager;

public final class PaywallActivity extends AppCompatActivity {
    private HashMap viewCache;

    public PaywallActivity() {
        super(R.layout.activity_paywall);
    }

    /**
     * Looks each view up once and caches it by id. An id that is not found caches null, and
     * because get also returns null for it, later calls run findViewById again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AdsManager.instance.loadInterstitial();
        ((ImageView) findCachedView(ViewIds.img_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // Mask 2 lets the helper use its default for the omitted boolean argument. Leaving
                // this screen depends on onAdClosed being called, since only that callback opens
                // the main screen and finishes this one.
                AdsManager.showInterstitial$default(AdsManager.instance, new AdsDelegate() {
                    @Override
                    public void onAdOpened() {
                        AdsDelegate.Defaults.applyDefaults(this);
                    }

                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(PaywallActivity.this.getApplicationContext(), MainActivity.class);
                        PaywallActivity.this.startActivity(intent);
                        PaywallActivity.this.finish();
                    }
                }, false, 2, null);
            }
        });
        ImageView imageView = (ImageView) findCachedView(ViewIds.img_close);
        Intrinsics.checkNotNullExpressionValue(imageView, "img_close");
        // The close button shows as soon as the screen opens.
        imageView.setVisibility(View.VISIBLE);
    }
}
