/*
 * Tests MainActivity's tabs, banner, title, feature card and paywall against a billing client that
 * tests can reset, seed with purchases and set up to complete the next purchase flow. Before each
 * test, preferences are cleared, billing is reset, the subscription flag is false and no feature
 * id is pending. start connects billing before building the activity and idles 2 s after each
 * step, so asynchronous billing callbacks land before the checks.
 */
package net.raltedor.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.android.billingclient.api.*;
import com.google.android.material.tabs.TabLayout;
import java.time.Duration;
import net.raltedor.R;
import net.raltedor.ViewIds;
import net.raltedor.utils.AppPreferences;
import net.raltedor.utils.monetization.BillingManager;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void reset() {
        AppPreferences.instance.getPreferences().edit().clear().commit();
        BillingClient.resetForTest();
        BillingManager.updateSubscriptionState(BillingManager.instance, false);
        MainActivity.Companion.setFeatureId(null);
    }

    private void start() {
        BillingManager.instance.connect(RuntimeEnvironment.getApplication()); // as the splash does
        idle();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); }

    private TabLayout tabs() { return main.findViewById(ViewIds.tl_tabs); }

    /**
     * The alert icon lives in each tab's custom view.
     */
    private boolean alert(int tab) {
        return tabs().getTabAt(tab).getCustomView().findViewById(ViewIds.iv_alert).getVisibility() == View.VISIBLE;
    }

    // Six tabs with icons and alerts, banner, title follows the page, feature card cleared by a tab tap.
    @Test
    public void mainScreen() {
        start();
        // A non-subscriber sees 6 tabs; a subscription removes the paywall tab, leaving 5.
        assertEquals(6, tabs().getTabCount());
        assertTrue(alert(0));   // booster not done
        assertFalse(alert(4));  // files never alerts
        View banner = main.findViewById(ViewIds.ad_container);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(main.getString(R.string.charge_booster_title), main.getTitle().toString());
        ((ViewPager) main.findViewById(ViewIds.vp_navigation)).setCurrentItem(2);
        idle();
        assertEquals(main.getString(R.string.cpu_cooler_title), main.getTitle().toString());
        // Setting a feature id through the companion makes the card appear with that title and
        // hides the banner after idling.
        MainActivity.Companion.setFeatureId(R.string.boost_features_title);
        idle();
        View card = main.findViewById(ViewIds.fl_feature);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(main.getString(R.string.boost_features_title),
                ((TextView) card.findViewById(ViewIds.tv_title)).getText().toString());
        // Tapping any tab hides the card again.
        tabs().getTabAt(1).view.performClick();
        idle();
        assertEquals(View.GONE, card.getVisibility());
    }

    // Paywall tab; cancelled flow changes nothing, a completed one hides banner and paywall tab.
    @Test
    public void subscribeFromPaywallTab() {
        start();
        TextView year = main.findViewById(ViewIds.btn_year);
        // The year price text comes from the billing client's product details.
        assertEquals("1 year for 29.99 USD", year.getText().toString());
        // No completion is queued, so this flow ends without a purchase and nothing changes.
        main.findViewById(ViewIds.btn_month).performClick();
        idle();
        assertFalse(BillingManager.instance.hasSubscription());
        assertEquals(6, tabs().getTabCount());
        Purchase bought = new Purchase("ads_7d_yearly_default2", "y2", 1, false);
        // The completion is queued before the click, so the yearly flow returns this purchase.
        BillingClient.completeNextFlowForTest(bought);
        year.performClick();
        idle();
        assertTrue(BillingManager.instance.hasSubscription());
        assertEquals(View.GONE, main.findViewById(ViewIds.ad_container).getVisibility());
        assertEquals(5, tabs().getTabCount());
        // The purchase's f() is true after the flow.
        assertTrue(bought.f());
    }

    // Rule: a subscriber starts without banner and without the paywall tab.
    @Test
    public void subscriberHasNoBannerNorPaywall() {
        // The purchase is added before start, so connecting already finds a subscription.
        BillingClient.addPurchaseForTest(new Purchase("noads", "n1", 1, true));
        start();
        assertEquals(5, tabs().getTabCount());
        assertEquals(View.GONE, main.findViewById(ViewIds.ad_container).getVisibility());
    }
}
