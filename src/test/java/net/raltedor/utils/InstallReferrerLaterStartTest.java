/*
 * Checks a later start: with install_sent already stored, the splash keeps the stored push type
 * and starts no push, even though the store would now answer sh=1.
 */
package net.raltedor.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import java.time.Duration;
import net.raltedor.services.FcmTokenServiceTest;
import net.raltedor.ui.splash.SplashActivity;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** A later start (install_sent stored): the referrer is not asked again and notShow starts no push. */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerLaterStartTest {

    @BeforeClass public static void startServer() throws Exception { FcmTokenServiceTest.startServer(); }
    @AfterClass public static void stopServer() { FcmTokenServiceTest.stopServer(); }

    @Test
    public void laterStartKeepsStoredNotShowAndStartsNoPush() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("install_preferences", 0);
        // These two values mark the install as already reported, with pushes turned off.
        prefs.edit().putBoolean("install_sent", true).putString("push_type", "notShow").commit();
        InstallReferrerHelperTest.installStore("sh=1");
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Not even the store's service is bound, so the referrer client never connects on this
        // path.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals("notShow", prefs.getString("push_type", null));
    }
}
