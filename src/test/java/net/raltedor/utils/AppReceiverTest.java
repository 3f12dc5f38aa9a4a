package net.raltedor.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Looper;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppReceiverTest {
    private static List<String> logs() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("!!!")) out.add(item.msg);
        ShadowLog.clear();
        return out;
    }

    /** Package added / removed broadcasts reach the manifest's AppReceiver and are logged. */
    @Test
    public void packageBroadcastsAreLogged() {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED)); // Robolectric keeps no <data> of the filter
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("APP RECEIVER = " + Intent.ACTION_PACKAGE_ADDED, "Package added",
                "APP RECEIVER = " + Intent.ACTION_PACKAGE_REMOVED, "Package removed"), logs());
        // other actions, a null action and a null intent log only the first line
        new AppReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_CHANGED));
        new AppReceiver().onReceive(app, new Intent());
        new AppReceiver().onReceive(app, null);
        assertEquals(List.of("APP RECEIVER = " + Intent.ACTION_PACKAGE_CHANGED, "APP RECEIVER = null",
                "APP RECEIVER = null"), logs());
    }
}
