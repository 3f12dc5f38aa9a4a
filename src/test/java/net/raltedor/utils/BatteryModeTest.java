/*
 * Checks that the three battery modes are exclusive, with normal as the default on a fresh
 * install, and that the receiver's time estimate follows the mode. estimate runs an action, drains
 * the main looper and renders the posted state as the level and total minutes, or null when
 * nothing was posted.
 */
package net.raltedor.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import net.raltedor.data.model.BatteryState;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class BatteryModeTest {
    private final AppPreferences p = AppPreferences.instance;

    @Before
    public void freshInstall() {
        p.getPreferences().edit().clear().commit();
    }

    private String modes() {
        return p.isNormalMode() + "," + p.isUltraMode() + "," + p.isExtremeMode();
    }

    @Test
    public void exactlyOneModeIsOn() {
        assertEquals("true,false,false", modes());
        p.setExtremeMode();
        assertEquals("false,false,true", modes());
        p.setUltraMode();
        assertEquals("false,true,false", modes());
        p.setNormalMode();
        assertEquals("true,false,false", modes());
    }

    private String estimate(Runnable r) {
        r.run();
        shadowOf(Looper.getMainLooper()).idle();
        BatteryState s = BatteryReceiver.companion.getInstance().getLevelLiveData().getValue();
        return s == null ? null : s.getLevel() + " " + (s.getHours() * 60 + s.getMinutes());
    }

    @Test
    public void estimateFollowsMode() {
        BatteryReceiver receiver = BatteryReceiver.companion.getInstance();
        Runnable broadcast = () -> receiver.onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45));
        // Before any battery broadcast there is no level, and a refresh leaves the value null.
        assertNull(estimate(receiver::refreshAlarm));
        String first = estimate(broadcast);
        // The normal estimate adds 0 to 29 random minutes, so only the range can be checked.
        assertTrue(first, first.matches("45 (58[5-9]|59\\d|60\\d|61[0-4])"));  // 45 * 13 + 0..29
        p.setUltraMode();
        // Ultra and extreme reuse the last level and give exact values, so they are compared
        // directly.
        assertEquals("45 760", estimate(receiver::refreshAlarm));
        p.setExtremeMode();
        assertEquals("45 877", estimate(receiver::refreshAlarm));
        assertEquals("20 390", estimate(() -> receiver.onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 20))));
    }
}
