/*
 * Robolectric tests for the RAM booster: the booster tab on the main screen, its count animation,
 * and the boost run in BoosterActivity. setUp clears saved preferences, pauses the choreographer
 * and fakes ActivityManager memory info so that half of the device's MemTotal counts as used. The
 * tests then move the main looper forward in 50 ms steps with pass and read labels with text. The
 * expected numbers on screen are worked out from totalMb and usedMb, so they only hold after setUp
 * has run.
 */
package net.raltedor.ui.booster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.pm.*;
import android.os.Looper;
import android.widget.TextView;
import java.nio.file.*;
import java.time.Duration;
import net.raltedor.R;
import net.raltedor.TestApps;
import net.raltedor.ui.MainActivity;
import net.raltedor.utils.AppPreferences;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class BoosterTest {
    /**
     * Total memory in MB, from the kB value divided by 1024.0; it keeps its fraction because the
     * expected percent divides by it.
     */
    private double totalMb;
    /**
     * Half of the total, truncated to whole MB; it is used both to build the fake memory info and
     * to work out the expected display.
     */
    private long usedMb;

    @Before
    public void setUp() throws Exception {
        System.setProperty("robolectric.areWindowsMarkedVisible", "true"); // as on a device: Lottie plays
        ShadowChoreographer.setPaused(true); // frames come at the pace of the clock
        // AppPreferences.instance is shared across tests, and commit writes at once, so flags such
        // as the boosted state can't carry over from an earlier test.
        AppPreferences.instance.getPreferences().edit().clear().commit();
        // the app reads MemTotal (kB) from /proc/meminfo; the system reports half of it in use
        totalMb = Long.parseLong(Files.readAllLines(Paths.get("/proc/meminfo")).get(0).replaceAll("\\D", "")) / 1024.0;
        // Example: MemTotal 8000000 kB gives totalMb 7812.5 and usedMb 3906.
        usedMb = (long) totalMb / 2;
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // The shift by 20 turns MB into bytes; the (long) cast drops the fraction first, so 7812.5
        // becomes 7812 MB.
        info.totalMem = (long) totalMb << 20;
        // availMem is the total minus usedMb MB, so the fake system reports exactly usedMb MB in
        // use.
        info.availMem = info.totalMem - (usedMb << 20);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(info);
    }

    static void pass(int millis) {
        // Idles in 50 ms slices rather than one jump, so paused choreographer frames and delayed
        // posts run in clock order; it rounds up, so pass(75) idles 100 ms.
        for (int t = 0; t < millis; t += 50) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void boosterTabShowsRamUseAndOpensBooster() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pass(3000);
        // Example: 3906 + 3906.5 * 0.8 = 7031.2, which rounds to 7031.
        long shown = Math.round(usedMb + (totalMb - usedMb) * 0.8); // 80% of the way to the total
        // Example: 7031 / 7812.5 * 100 = 89.99, which truncates to 89.
        int percent = (int) (shown / totalMb * 100);
        assertEquals(shown + " MB", text(main, R.id.textView6));
        assertEquals(percent + "%", text(main, R.id.text_ram_usage_count));
        int processes = Integer.parseInt(text(main, R.id.text_running_process_count));
        // With percent 89 this accepts counts from 3412 to 3799.
        assertTrue(processes > 3500 - percent && processes <= 3799); // band of 81..90 %
        main.findViewById(R.id.optbutton).performClick();
        // The click only records the intent; getNextStartedActivity takes it off the shadow's
        // queue.
        assertEquals(BoosterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The tab's view goes while the count runs: the count ends with the view, without a crash. */
    @Test
    public void countEndsWithTheView() {
        java.util.List<Throwable> crashes = new java.util.ArrayList<>();
        // Any exception given to this thread's uncaught-exception handler is collected; the final
        // assertion needs the list to stay empty.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // 500 ms lets the count start before the view goes.
            pass(500);
            androidx.fragment.app.FragmentManager fm = main.getSupportFragmentManager();
            // commitNow detaches synchronously, so the fragment's view is destroyed while the
            // count still has time left to run.
            fm.beginTransaction().detach(fm.getFragments().stream()
                    .filter(f -> f instanceof BoosterFragment).findFirst().get()).commitNow();
            // 3000 ms runs well past where the count would end.
            pass(3000);
        } finally {
            // Puts back the default handler so later tests on this thread do not inherit the
            // collector.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertEquals(java.util.List.of(), crashes);
    }

    @Test
    public void boostRunSetsFlagKillsAppsShowsCardAndFinishes() {
        // One user app and one app flagged FLAG_SYSTEM; only the user app is expected as the
        // killed package.
        for (String name : new String[] {"com.example.user", "zz.example.system"}) {
            TestApps.install(name, name.startsWith("zz") ? ApplicationInfo.FLAG_SYSTEM : 0);
        }
        // MainActivity is built first and sent to the background, so it can be resumed later to
        // check the card the boost leaves.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        BoosterActivity boost = Robolectric.buildActivity(BoosterActivity.class).setup().get();
        // tv_actions walks through boost_actions: entry 0 at start, entry 1 after one second.
        String[] actions = boost.getResources().getStringArray(R.array.boost_actions);
        assertEquals(actions[0], text(boost, R.id.tv_actions));
        pass(1000);
        assertEquals(actions[1], text(boost, R.id.tv_actions));
        assertFalse(boost.isFinishing() || AppPreferences.instance.isBoostered());
        pass(3000); // the two-second animation ends, the interstitial opens and closes
        assertTrue(boost.isFinishing() && AppPreferences.instance.isBoostered());
        // The shadow keeps the last package passed to killBackgroundProcesses; here that is the
        // user app, not the system one.
        assertEquals("com.example.user", shadowOf(boost.getSystemService(ActivityManager.class)).getBackgroundPackage());

        main.start().resume(); // back on the main screen: "boost done" card, optimized look
        pass(1000);
        assertTrue(main.get().findViewById(R.id.fl_feature).isShown());
        assertEquals("Phone boosted", text(main.get(), R.id.tv_title));
        assertEquals("Optimized", text(main.get(), R.id.optbutton));
    }
}
