/*
 * Tests PaywallActivity after billing connects as the splash does. The tests check the prices
 * shown, that close leads to MainActivity, and the subscribe flows. Each test resets billing and
 * the subscription flag first, then builds the activity and idles 2 s so prices from billing are
 * in place.
 */
package net.raltedor.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.os.Looper;
import android.widget.TextView;
import com.android.billingclient.api.*;
import java.time.Duration;
import net.raltedor.ViewIds;
import net.raltedor.utils.monetization.BillingManager;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PaywallActivityTest {
    private PaywallActivity paywall;

    @Before
    public void open() {
        BillingClient.resetForTest();
        BillingManager.updateSubscriptionState(BillingManager.instance, false);
        BillingManager.instance.connect(RuntimeEnvironment.getApplication()); // as the splash does
        paywall = Robolectric.buildActivity(PaywallActivity.class).setup().get();
        idle();
    }

    private void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); }

    private String text(int id) { return ((TextView) paywall.findViewById(id)).getText().toString(); }

    // Prices from billing, per-month (29/12) and crossed-out (125% of 29) prices; close -> ad -> main.
    @Test
    public void showsOfferAndCloseOpensMain() {
        // Worked numbers: 29 / 12 ≈ 2.42 is shown as "2" per month, and 29 × 1.25 = 36.25 is shown
        // as "36" struck through.
        assertEquals("29.99 USD", text(ViewIds.price_with_cut));
        assertEquals("36 USD", text(ViewIds.price_without_cut));
        assertTrue((((TextView) paywall.findViewById(ViewIds.price_without_cut)).getPaintFlags()
                & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("2 USD / month", text(ViewIds.txt_monthly_per_year));
        assertEquals("4.99 USD / month", text(ViewIds.monthly_price));
        paywall.findViewById(ViewIds.img_close).performClick();
        // Nothing starts on the click itself; MainActivity appears only after idling, then the
        // paywall finishes.
        assertNull(shadowOf(paywall).getNextStartedActivity());
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(paywall).getNextStartedActivity().getComponent().getClassName());
        assertTrue(paywall.isFinishing());
    }

    // A cancelled monthly flow changes nothing; a completed yearly one is saved and acknowledged.
    @Test
    public void subscribeFromOffer() {
        // No completion is queued, so the monthly flow buys nothing.
        paywall.findViewById(ViewIds.monthly).performClick();
        idle();
        assertFalse(BillingManager.instance.hasSubscription());
        Purchase yearly = new Purchase("ads_7d_yearly_default2", "y1", 1, false);
        // The completion is queued before btn_pay so that this flow returns the yearly purchase.
        BillingClient.completeNextFlowForTest(yearly);
        paywall.findViewById(ViewIds.btn_pay).performClick();
        idle();
        assertTrue(BillingManager.instance.hasSubscription());
        assertTrue(yearly.f());
    }
}
