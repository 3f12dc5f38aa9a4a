package net.raltedor.utils.monetization;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.android.billingclient.api.*;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the ad's state is static: each test starts where the last left it
public class MonetizationRulesTest {
    private final StringBuilder log = new StringBuilder();

    @Before
    public void reset() {
        BillingClient.resetForTest();
        BillingManager.updateSubscriptionState(BillingManager.instance, false);
    }

    private void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); }

    private AdsDelegate delegate(String name) {
        return new AdsDelegate() {
            @Override public void onAdOpened() { log.append(name).append("o "); }
            @Override public void onAdClosed() { log.append(name).append("c "); }
        };
    }

    // AdsShowRunnable: no ad & !suppressClose closes at once; suppressClose waits for the load;
    // a loaded ad opens and closes; a subscriber's delegate is closed at once.
    @Test
    public void interstitialBranches() {
        AdsManager.instance.showInterstitial(delegate("a"), false);
        idle();
        assertEquals("ac ", log.toString());
        AdsManager.instance.showInterstitial(delegate("b"), true);
        idle();
        assertEquals("ac ", log.toString());
        AdsManager.instance.loadInterstitial();
        idle();
        assertEquals("ac bo bc ", log.toString());
        AdsManager.instance.showInterstitial(delegate("c"), false);
        idle();
        assertEquals("ac bo bc co cc ", log.toString());
        BillingManager.updateSubscriptionState(BillingManager.instance, true);
        AdsManager.instance.showInterstitial(delegate("d"), true);
        idle();
        assertEquals("ac bo bc co cc dc ", log.toString());
    }

    // A show told at once that no ad is there leaves no show pending for the next load; a delegate
    // whose ad closed is not closed again when the reload after it fails.
    @Test
    public void finishedShowLeavesNoPendingShowOrDelegate() {
        AdsManager.instance.showInterstitial(delegate("a"), false);
        idle();
        AdsManager.instance.loadInterstitial();
        idle();
        assertEquals("ac ", log.toString());
        AdsManager.getInterstitial(AdsManager.instance).setAdUnitId(""); // the next load fails
        AdsManager.instance.showInterstitial(delegate("b"), false);
        idle();
        AdsManager.getInterstitial(AdsManager.instance).setAdUnitId("YOUR_AD_UNIT_ID");
        assertEquals("ac bo bc ", log.toString());
    }

    // The first ad click is logged once, and remembered.
    @Test
    public void firstAdClickLoggedOnce() throws Exception {
        net.raltedor.utils.AppPreferences.instance.getPreferences().edit().clear().commit();
        java.lang.reflect.Field field = com.google.android.gms.ads.InterstitialAd.class.getDeclaredField("listener");
        field.setAccessible(true);
        com.google.android.gms.ads.AdListener listener =
                (com.google.android.gms.ads.AdListener) field.get(AdsManager.getInterstitial(AdsManager.instance));
        listener.onAdClicked();
        listener.onAdClicked();
        assertTrue(net.raltedor.utils.AppPreferences.instance.isAdsClickSent());
        long logged = org.robolectric.shadows.ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .filter(item -> item.msg.contains("ads_clicked")).count();
        assertEquals(1, logged);
    }

    // Only a known sku in state 1 counts, both in the held-purchase check and after a purchase flow.
    @Test
    public void onlyKnownPurchasedProductCounts() {
        BillingClient.addPurchaseForTest(new Purchase("other", "o1", 1, false));
        BillingClient.addPurchaseForTest(new Purchase("noads", "p1", 2, false));
        BillingManager.instance.connect(RuntimeEnvironment.getApplication());
        idle();
        assertFalse(BillingManager.instance.hasSubscription());
        int[] calls = {0};
        BillingManager.instance.setSubscriptionCallback(() -> { calls[0]++; return kotlin.Unit.INSTANCE; });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingClient.completeNextFlowForTest(new Purchase("other", "o2", 1, false));
        BillingManager.instance.launchPurchaseFlow(activity, "ads_7d_monthly_default");
        idle();
        BillingClient.completeNextFlowForTest(new Purchase("ads_7d_monthly_default", "p2", 2, false));
        BillingManager.instance.launchPurchaseFlow(activity, "ads_7d_monthly_default");
        idle();
        assertFalse(BillingManager.instance.hasSubscription());
        assertEquals(0, calls[0]);
        Purchase good = new Purchase("ads_7d_monthly_default", "p3", 1, false);
        BillingClient.addPurchaseForTest(good);
        BillingManager.refreshSubscriptionStatus(BillingManager.instance);
        idle();
        assertTrue(BillingManager.instance.hasSubscription());
        assertTrue(good.f());
    }
}
