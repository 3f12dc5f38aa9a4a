/*
 * Checks two preference rules: the boost, cool and clean flags are timestamps that count for only
 * ten minutes, and the garbage size is picked in 500 to 1499 and kept until a clean resets it.
 */
package net.raltedor.utils;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {
    private final AppPreferences prefs = AppPreferences.instance;
    private final SharedPreferences stored = AppPreferences.instance.getPreferences();

    @Before
    public void setUp() {
        // Stored values are cleared first so that each test starts as a fresh install.
        stored.edit().clear().commit();
    }

    @Test
    public void doneFlagsLastTenMinutes() {
        assertFalse(prefs.isBoostered() || prefs.isCooled() || prefs.isCleaned());
        prefs.setBoostered(true);
        prefs.setCooled();
        prefs.setCleaned();
        assertTrue(prefs.isBoostered() && prefs.isCooled() && prefs.isCleaned());
        long now = System.currentTimeMillis();
        // Backdating the stamps: 9 minutes ago is still inside the window, while 10 minutes and
        // one second ago is past it.
        stored.edit().putLong("boostered", now - 9 * 60_000).putLong("cooled", now - 10 * 60_000 - 1000)
                .putLong("cleaned", now - 11 * 60_000).commit();
        assertTrue(prefs.isBoostered());
        assertFalse(prefs.isCooled());
        assertFalse(prefs.isCleaned());
        prefs.setBoostered(false);
        // Unsetting writes 0, which lies far outside the window.
        assertEquals(0, stored.getLong("boostered", -1));
        assertFalse(prefs.isBoostered());
    }

    @Test
    public void garbageSizeStaysUntilCleanedThenIsPickedAgain() {
        int size = prefs.getGarbageSize();
        assertTrue(size >= 500 && size < 1500);
        assertEquals(size, prefs.getGarbageSize());
        prefs.setCleaned();
        // Cleaning stores 0 as the size, and the next read replaces it with a new pick that is
        // then stored.
        assertEquals(0, stored.getInt("garbage_size", -1));
        int fresh = prefs.getGarbageSize();
        assertTrue(fresh >= 500 && fresh < 1500);
        assertEquals(fresh, stored.getInt("garbage_size", -1));
    }
}
