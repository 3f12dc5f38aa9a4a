/*
 * Shows the splash screen, starts app-wide setup, asks for an interstitial ad and then moves on to
 * the paywall or the main screen. Moving on goes through finishedLiveData: onAdClosed posts to it,
 * and so does a ten-second background timer when no ad has opened by then, unless the intent
 * carries is_from_settings. The observer calls openMain, which picks PaywallActivity unless
 * BillingManager reports a subscription, and which does nothing while policyOpened is set.
 */
package net.raltedor.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import net.raltedor.R;
import net.raltedor.ViewIds;
import net.raltedor.ui.MainActivity;
import net.raltedor.ui.PaywallActivity;
import net.raltedor.ui.policy.PrivacyPolicyActivity;
import net.raltedor.utils.AppInitializer;
import net.raltedor.utils.InstallReferrerHelper;
import net.raltedor.utils.monetization.AdsDelegate;
import net.raltedor.utils.monetization.AdsManager;
import net.raltedor.utils.monetization.BillingManager;

/**
 * Splash screen activity
 */
public final class SplashActivity extends AppCompatActivity implements AdsDelegate {
    private HashMap viewCache;
    /**
     * Set by onAdOpened and read from the timer thread, which skips its fallback post once an ad
     * has opened.
     */
    private boolean adOpened;
    /**
     * The single route to openMain; postValue lets the ad callback and the timer thread post from
     * any thread.
     */
    private final MutableLiveData<Boolean> finishedLiveData = new MutableLiveData<>();
    /**
     * True while the privacy policy screen is open from here; openMain does nothing then, and
     * onStart clears it.
     */
    private boolean policyOpened;

    public SplashActivity() {
        super(R.layout.activity_splash);
    }

    /**
     * Open next screen (main activity)
     */
    private final void openMain() {
        Intent intent;
        // A value delivered while the flag is set is dropped here without navigating.
        if (!this.policyOpened) {
            if (!BillingManager.instance.hasSubscription()) {
                intent = new Intent(getApplicationContext(), PaywallActivity.class);
            } else {
                intent = new Intent(getApplicationContext(), MainActivity.class);
            }
            Log.e("!!!", "Start Main");
            startActivity(intent);
            // Finishing removes the splash from the back stack, so Back from the next screen does
            // not return here.
            finish();
        }
    }

    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onAdOpened() {
        // The AdsDelegate default handling runs before the opened flag is recorded.
        AdsDelegate.Defaults.applyDefaults(this);
        this.adOpened = true;
    }

    @Override
    public void onAdClosed() {
        this.finishedLiveData.postValue(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any ad call, since AppInitializer is what calls AdsManager.init.
        AppInitializer.instance.initialize(this);
        InstallReferrerHelper.instance.initialize(this);
        // The underline comes from HTML markup wrapped around the localized string.
        Spanned fromHtml = Html.fromHtml("<u>" + getString(R.string.privacy_police) + "</u>");
        Button button = (Button) findCachedView(ViewIds.privacyPoliceBtn);
        Intrinsics.checkNotNullExpressionValue(button, "privacyPoliceBtn");
        button.setText(fromHtml);
        ((Button) findCachedView(ViewIds.privacyPoliceBtn)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Set before startActivity so an ad close arriving while the policy screen opens
                // does not navigate away.
                SplashActivity.this.policyOpened = true;
                SplashActivity.this.startActivity(new Intent(SplashActivity.this, PrivacyPolicyActivity.class));
            }
        });
        AdsManager.instance.loadInterstitial();
        // The show is requested right after the load request, with this activity passed in.
        AdsManager.instance.showInterstitial(this, true);
        this.policyOpened = false;
        // Tied to this lifecycle: values posted while stopped wait until the activity starts
        // again, and only the latest is delivered.
        this.finishedLiveData.observe(this, new Observer<Boolean>() {
            public final void onChanged(Boolean bool) {
                SplashActivity.this.openMain();
            }
        });
        // When opened from settings no timer runs, so only an ad close moves on from here.
        if (!getIntent().getBooleanExtra("is_from_settings", false)) {
            // Fall back to the main screen if no ad was opened within ten seconds
            new Thread(new Runnable() {
                public final void run() {
                    try {
                        // Example: with no ad open after ten seconds adOpened is still false and
                        // the post opens the next screen; if an ad opened at second three, its
                        // close does that instead.
                        TimeUnit.SECONDS.sleep(10);
                        if (!adOpened) {
                            finishedLiveData.postValue(true);
                        }
                    } catch (InterruptedException e) {
                        // An interrupt is rethrown unchecked on this thread, ending it without
                        // posting.
                        throw sneakyThrow(e);
                    }
                }

                // Rethrows the exception unchanged, without wrapping it
                @SuppressWarnings("unchecked")
                private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    // The cast to T is erased at runtime, so the checked exception passes through
                    // uncast, and the throws T clause lets run declare nothing.
                    throw (T) thrown;
                }
            }).start();
        }
    }

    protected void onStart() {
        // Coming back from the policy screen clears the flag before a value posted meanwhile is
        // delivered at ON_START, so that value opens the main screen.
        this.policyOpened = false;
        super.onStart();
    }
}
