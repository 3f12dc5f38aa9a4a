/*
 * Tests the junk cleaner: its tab on the main screen, the feature card's route to the scanner, and
 * the run in JunkScannerActivity. setUp clears preferences, so a test starts from the dirty state
 * unless it sets flags itself. junkPage idles a second and returns the JunkCleanerFragment's view.
 * On the dirty tab the button first requests storage permission, and the scanner opens only after
 * the result arrives, with a "junk" string extra.
 */
package net.raltedor.ui.junkscanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import java.time.Duration;
import java.util.*;
import net.raltedor.R;
import net.raltedor.TestApps;
import net.raltedor.ui.MainActivity;
import net.raltedor.utils.AppPreferences;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class JunkTest {

    @Before
    public void setUp() {
        AppPreferences.instance.getPreferences().edit().clear().commit();
    }

    private static View junkPage(MainActivity main) {
        // One second lets the pager create the junk page before its view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof JunkCleanerFragment).findFirst().get().requireView();
    }

    @Test
    public void dirtyTabShowsJunkSizeAsksPermissionThenOpensScanner() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = junkPage(main);
        // The tab must show whatever garbage size is stored; the value itself is not fixed by the
        // test.
        int size = AppPreferences.instance.getGarbageSize();
        assertEquals(size + " MB", ((TextView) page.findViewById(R.id.tv_percents)).getText().toString());
        page.findViewById(R.id.mainbutton).performClick();
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Clears the queue, so the next getNextStartedActivity returns the intent started after
        // the permission result.
        shadowOf(main).clearNextStartedActivities(); // the permission dialog
        // the user allows it: the system answers the request
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 0 is PERMISSION_GRANTED.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0});
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(JunkScannerActivity.class.getName(), next.getComponent().getClassName());
        // The extra is a string; parsed, it must lie in 40 to 126.
        int junk = Integer.parseInt(next.getStringExtra("junk"));
        assertTrue(junk >= 40 && junk <= 126);
    }

    @Test
    public void junkCardOpensScannerWhenStorageGranted() {
        AppPreferences p = AppPreferences.instance;
        p.setBoostered(true); // junk is the only feature left for the card
        p.setCooled();
        p.setBatteryBoosted();
        // Granted beforehand, so the card's button opens the scanner with no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Set after setup and before the idle; the test then expects the card's button to open the
        // junk scanner.
        MainActivity.Companion.setFeatureId(R.string.boost_features_title);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.btn_feature).performClick();
        assertEquals(JunkScannerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cleanTabShowsZeroAndOnlyToasts() {
        // Set before the activity is built, so the tab starts clean.
        AppPreferences.instance.setCleaned();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = junkPage(main);
        assertEquals("0 MB", ((TextView) page.findViewById(R.id.tv_percents)).getText().toString());
        page.findViewById(R.id.mainbutton).performClick();
        assertEquals("No junk files, already cleaned", ShadowToast.getTextOfLatestToast());
        // A clean tab neither asks for permission nor starts an activity.
        assertNull(shadowOf(main).getLastRequestedPermission());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void scanShowsAppPathsThenMarksCleanedAndFinishes() {
        // The test expects the scan to show each installed app's path,
        // /data/app/<package>/base.apk.
        for (String name : new String[] {"com.example.a", "com.example.b"}) {
            TestApps.install(name, 0);
        }
        ShadowChoreographer.setPaused(true); // frames come at the pace of the clock
        // Backgrounded before the scan, so resuming it later shows the card the run leaves.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        JunkScannerActivity scanner = Robolectric.buildActivity(JunkScannerActivity.class,
                new Intent().putExtra("junk", "60")).setup().get();
        Set<String> shown = new HashSet<>();
        // Samples tv_files every 25 ms for at most 100 rounds (2.5 s), stopping once the activity
        // finishes; the set keeps each distinct text.
        for (int i = 0; i < 100 && !scanner.isFinishing(); i++) {
            shown.add(((TextView) scanner.findViewById(R.id.tv_files)).getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        // The collected texts serve as the failure message.
        assertTrue(shown.toString(), shown.contains("/data/app/com.example.a/base.apk")
                && shown.contains("/data/app/com.example.b/base.apk"));
        assertTrue(scanner.isFinishing() && AppPreferences.instance.isCleaned());
        // The default of -1 tells a missing key apart from a stored 0.
        assertEquals(0, AppPreferences.instance.getPreferences().getInt("garbage_size", -1));

        main.start().resume(); // back on the main screen: the feature card
        // One second of idling in 50 ms slices lets the card appear.
        for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(main.get().findViewById(R.id.fl_feature).isShown());
        assertEquals("Junk cleaned", ((TextView) main.get().findViewById(R.id.tv_title)).getText().toString());
    }
}
