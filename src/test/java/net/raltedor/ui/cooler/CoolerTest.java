/*
 * Tests the CPU cooler tab and its app list on page 2 of the main ViewPager. setUp clears
 * preferences and installs two user apps and one system app. open builds MainActivity once per
 * test and sends a battery broadcast; it keeps the activity, fragment and page view in fields, so
 * later calls only read a label. The temperature shown depends on the cooled flag: not cooled it
 * is the reading plus 8.0 degrees (35.2 shows as 43.2, 40.0 as 48.0), cooled it is the reading as
 * is.
 */
package net.raltedor.ui.cooler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.*;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.*;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import java.time.Duration;
import java.util.ArrayList;
import net.raltedor.R;
import net.raltedor.TestApps;
import net.raltedor.ui.MainActivity;
import net.raltedor.ui.cpuscanner.CpuScannerActivity;
import net.raltedor.utils.AppPreferences;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoolerTest {
    /**
     * main, cooler and page are set by the first open call; JUnit makes a new instance per test,
     * so each test starts with page null.
     */
    private MainActivity main;
    private Fragment cooler;
    private View page;

    @Before
    public void setUp() {
        AppPreferences.instance.getPreferences().edit().clear().commit();
        // The zz prefix marks the system app, which the tab leaves out: the list counts 2.
        for (String name : new String[] {"com.example.one", "com.example.two", "zz.example.system"}) {
            TestApps.install(name, name.startsWith("zz") ? ApplicationInfo.FLAG_SYSTEM : 0);
        }
    }

    /** Opens the cooler page (2) and sends a battery reading of 35.2 degrees. */
    private String open(int id) {
        // Only the first call builds the screen, so flags such as cooled must be set before the
        // first open.
        if (page == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((ViewPager) main.findViewById(R.id.vp_navigation)).setCurrentItem(2);
            // One second of idling lets the pager create the cooler page before the broadcast.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The temperature extra is in tenths of a degree: 352 reads as 35.2.
            main.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 352));
            // Idling delivers the sticky broadcast to the page's receiver.
            shadowOf(Looper.getMainLooper()).idle();
            cooler = main.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof CoolerFeatureScreen).findFirst().get();
            page = cooler.requireView();
        }
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void overheatedTabShowsRaisedTemperatureAppsAndOpensScanner() {
        // Not cooled: 35.2 + 8.0 shows as 43.2.
        assertEquals("43.2°C", open(R.id.tv_percents));
        assertEquals("Overheated", open(R.id.tv_state));
        assertEquals("Needs cooling", open(R.id.tv_need));
        // The Overheated state is drawn in colorRed.
        assertEquals(main.getColor(R.color.colorRed), ((TextView) page.findViewById(R.id.tv_state)).getCurrentTextColor());
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.rv_apps)).getAdapter().getItemCount());
        page.findViewById(R.id.btn_cool).performClick();
        assertEquals(CpuScannerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cooledTabShowsReadingAsIsAndOnlyToasts() {
        // Set before the first open, so the page is built in the cooled state.
        AppPreferences.instance.setCooled();
        assertEquals("35.2°C", open(R.id.tv_percents));
        assertEquals("Normal", open(R.id.tv_state));
        assertEquals("Temperature is fine", open(R.id.tv_need));
        assertTrue(page.findViewById(R.id.tv_text_good).isShown());
        // In the cooled state no adapter is set on the list at all.
        assertNull(((RecyclerView) page.findViewById(R.id.rv_apps)).getAdapter());
        page.findViewById(R.id.btn_cool).performClick();
        assertEquals("CPU temperature is already normal", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** While the page's view is gone a reading is only kept; the new view shows it and lists the apps. */
    @Test
    public void readingWithoutViewIsKeptAndNewViewListsApps() {
        open(R.id.tv_percents);
        FragmentManager fm = main.getSupportFragmentManager();
        // detach destroys the page's view but keeps the fragment and its receiver.
        fm.beginTransaction().detach(cooler).commitNow();
        // 400 is 40.0 degrees, shown as 48.0 once the view is back.
        main.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 400));
        shadowOf(Looper.getMainLooper()).idle();
        // attach makes a new view, which must show the stored reading and list the apps.
        fm.beginTransaction().attach(cooler).commitNow();
        assertEquals("48.0°C", ((TextView) cooler.requireView().findViewById(R.id.tv_percents)).getText().toString());
        assertEquals(2, ((RecyclerView) cooler.requireView().findViewById(R.id.rv_apps)).getAdapter().getItemCount());
    }

    @Test
    public void removeFirstAppLeavesAnEmptyListAlone() {
        // Edge case: removing from an empty list must neither throw nor change the count.
        CoolingAppsAdapter adapter = new CoolingAppsAdapter(new ArrayList<>());
        adapter.removeFirstApp();
        assertEquals(0, adapter.getItemCount());
    }
}
