/*
 * Drives FeaturePushService through its companion start and Robolectric's service controller, then
 * reads the notifications from the shadow NotificationManager. Preferences are cleared before each
 * test, so every feature starts unfinished. The tests check which feature is chosen, the text and
 * alert behaviour for each push type, and that a tap opens the right page and activity only once.
 * They also check that nothing is posted when every feature is done.
 */
package net.raltedor.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import androidx.viewpager.widget.ViewPager;
import java.util.List;
import net.raltedor.ui.features.FeatureKind;
import net.raltedor.ViewIds;
import net.raltedor.ui.MainActivity;
import net.raltedor.ui.cpuscanner.CpuScannerActivity;
import net.raltedor.utils.AppPreferences;
import net.raltedor.utils.FeatureLauncher;
import net.raltedor.utils.InstallReferrerHelper.PushType;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class FeaturePushServiceTest {
    final Application app = RuntimeEnvironment.getApplication();
    final NotificationManager manager = app.getSystemService(NotificationManager.class);

    @Before
    public void reset() {
        AppPreferences.instance.getPreferences().edit().clear().commit();
    }

    private List<Notification> push(PushType type) {
        FeaturePushService.Companion.start(app, type);
        // start only records the intent; that intent is passed to the built service, and
        // startCommand runs onStartCommand. The returned list holds every notification posted so
        // far, not only the new one.
        Robolectric.buildService(FeaturePushService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void notificationOpensUnfinishedFeature() {
        push(PushType.show); // the booster's, still shown when
        AppPreferences.instance.setBoostered(true); // the cooler is the first feature left
        // The booster's notification sits at its own ordinal and the cooler's at another, so both
        // remain and the list holds 2.
        assertEquals(2, push(PushType.show).size());
        Notification booster = shadowOf(manager).getNotification(FeatureKind.BoosterFeatures.ordinal());
        assertEquals("BoosterFeatures", shadowOf(booster.contentIntent).getSavedIntent().getStringExtra("feature_name"));
        Notification n = shadowOf(manager).getNotification(FeatureKind.CoolerFeatures.ordinal());
        assertEquals("CPU is overheating", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Close apps that heat the CPU", n.extras.getString(Notification.EXTRA_TEXT));
        // A push with PushType.show alerts, with GROUP_ALERT_ALL; the toolbar-only push below is
        // silent and reports GROUP_ALERT_SUMMARY.
        assertEquals(Notification.GROUP_ALERT_ALL, n.getGroupAlertBehavior());

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo(); // used RAM for the booster page
        // 4 GiB total and 1 GiB available gives 3 GiB used.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // The tap lands on page 2 and starts CpuScannerActivity.
        assertEquals(2, ((ViewPager) main.findViewById(ViewIds.vp_navigation)).getCurrentItem());
        assertEquals(CpuScannerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        FeatureLauncher.instance.handlePushFeature(main); // the extra was cleared: nothing again
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void toolbarOnlyIsSilentAndNothingLeftPostsNothing() {
        // Nothing is done yet, so the booster is the first feature left.
        Notification n = push(PushType.showOnlyOnToolbar).get(0);
        assertEquals("Memory is almost full", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Notification.GROUP_ALERT_SUMMARY, n.getGroupAlertBehavior());

        manager.cancelAll();
        AppPreferences prefs = AppPreferences.instance;
        prefs.setBoostered(true);
        prefs.setCooled();
        prefs.setCleaned();
        prefs.setBatteryBoosted();
        prefs.setFilesDeleted();
        // With all five features marked done, pendingFeature returns null; cancelAll emptied the
        // list, so it stays empty.
        assertTrue(push(PushType.show).isEmpty());
    }
}
