/*
 * Drives the splash screen to its three exits: the paywall for a non-subscriber, the main screen
 * when the billing check finds a held subscription, and a hold while the privacy policy covers it.
 * A local HTTP server answers every request with an empty 200, and its address is published as a
 * system property before any test runs. Billing, the subscription flag and the ad manager keep
 * state between tests, so each test resets them first, and startAndIdle advances looper time
 * before reading which activity the splash started.
 */
package net.raltedor.ui.splash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.TextView;
import com.android.billingclient.api.*;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.time.Duration;
import net.raltedor.R;
import net.raltedor.ViewIds;
import net.raltedor.ui.MainActivity;
import net.raltedor.ui.PaywallActivity;
import net.raltedor.ui.policy.PrivacyPolicyActivity;
import net.raltedor.utils.monetization.AdsManager;
import net.raltedor.utils.monetization.BillingManager;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static HttpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A length of -1 sends the headers with no body, and closing the exchange ends the reply.
        server.createContext("/", ex -> { ex.sendResponseHeaders(200, -1); ex.close(); });
        server.start();
        System.setProperty("net.raltedor.backend", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopBackend() { server.stop(0); }

    @Before
    public void reset() {
        BillingClient.resetForTest();
        BillingManager.updateSubscriptionState(BillingManager.instance, false);
        AdsManager.instance.resetShowing();
    }

    private Intent startAndIdle(SplashActivity splash) {
        // Two seconds of looper time are enough for the splash to move on in these tests; a null
        // result means it started nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity();
    }

    // Non-subscriber goes to the paywall; the policy link is underlined.
    @Test
    public void nonSubscriberReachesPaywall() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView link = splash.findViewById(ViewIds.privacyPoliceBtn);
        assertEquals(splash.getString(R.string.privacy_police), link.getText().toString());
        assertEquals(1, ((Spanned) link.getText()).getSpans(0, link.length(), UnderlineSpan.class).length);
        assertEquals(PaywallActivity.class.getName(), startAndIdle(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    // A held subscription is found by the billing check and leads to the main screen.
    @Test
    public void subscriberReachesMain() {
        // State 1 is the only purchase state that counts as held, as MonetizationRulesTest shows.
        BillingClient.addPurchaseForTest(new Purchase("ads_7d_monthly_default", "t1", 1, false));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), startAndIdle(splash).getComponent().getClassName());
    }

    // Policy opened from the splash shows the text, holds the splash, okBtn closes it and the splash moves on.
    @Test
    public void privacyPolicyHoldsSplash() {
        // tapped at once, before the interstitial has loaded
        ActivityController<SplashActivity> controller =
                Robolectric.buildActivity(SplashActivity.class).create().start().postCreate(null).resume();
        SplashActivity splash = controller.get();
        splash.findViewById(ViewIds.privacyPoliceBtn).performClick();
        Intent policy = shadowOf(splash).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
        // While it is stopped behind the policy screen, the splash must not move on, even after
        // the wait.
        controller.pause().stop(); // the policy screen covers the splash; the ad closes meanwhile
        assertNull(startAndIdle(splash));
        assertFalse(splash.isFinishing());
        // The policy screen is built from the very intent the splash started.
        PrivacyPolicyActivity screen = Robolectric.buildActivity(PrivacyPolicyActivity.class, policy).setup().get();
        assertEquals(screen.getString(R.string.privacy_policy_text),
                ((TextView) screen.findViewById(R.id.tv_privacy_text)).getText().toString());
        screen.findViewById(ViewIds.okBtn).performClick();
        assertTrue(screen.isFinishing());
        // Coming back to the front lets the held splash continue to the paywall.
        controller.restart().resume();
        assertEquals(PaywallActivity.class.getName(), startAndIdle(splash).getComponent().getClassName());
    }
}
