/*
 * Tests the CPU cooling run in CpuScannerActivity. With three user apps installed, the list
 * shrinks one row at a time as the clock advances under a paused choreographer. Afterwards the
 * cooled flag is saved, the activity finishes and the main screen shows the cooled card. pass
 * idles the main looper in 50 ms slices.
 */
package net.raltedor.ui.cpuscanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import net.raltedor.R;
import net.raltedor.TestApps;
import net.raltedor.ui.MainActivity;
import net.raltedor.utils.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class CpuScannerTest {

    /**
     * Same stepping as BoosterTest's helper; it rounds up to the next 50 ms.
     */
    static void pass(int millis) {
        for (int t = 0; t < millis; t += 50) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void coolingRemovesAppsStepByStepThenRecordsAndFinishes() {
        for (String name : new String[] {"com.example.a", "com.example.b", "com.example.c"}) {
            TestApps.install(name, 0);
        }
        ShadowChoreographer.setPaused(true); // frames come at the pace of the clock
        // Built and backgrounded before the scanner starts, so resuming it later shows the card
        // the run leaves.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        CpuScannerActivity scanner = Robolectric.buildActivity(CpuScannerActivity.class).setup().get();
        RecyclerView.Adapter<?> list = ((RecyclerView) scanner.findViewById(R.id.recycler_cpu_apps)).getAdapter();
        assertEquals(3, list.getItemCount());
        // The first removal comes within 600 ms, the next within another 500 ms.
        pass(600);
        assertEquals(2, list.getItemCount());
        pass(500);
        assertEquals(1, list.getItemCount());
        // The flag is only saved at the end of the run.
        assertFalse(AppPreferences.instance.isCooled());
        pass(4500); // ten steps in all, then the interstitial opens and closes
        // Ten steps with three apps: the steps after the third find the list already empty.
        assertEquals(0, list.getItemCount());
        assertTrue(scanner.isFinishing() && AppPreferences.instance.isCooled());
        // Which app is killed last is not fixed, so only the shared prefix is checked.
        assertTrue(shadowOf(scanner.getSystemService(ActivityManager.class)).getBackgroundPackage().startsWith("com.example."));
        // the cooler tab and the next run take their apps from the same cache: still all there
        assertEquals(3, InstalledAppsCache.instance.loadApps(scanner).size());

        main.start().resume(); // back on the main screen: the feature card
        pass(1000);
        assertTrue(main.get().findViewById(R.id.fl_feature).isShown());
        assertEquals("CPU cooled", ((TextView) main.get().findViewById(R.id.tv_title)).getText().toString());
    }
}
