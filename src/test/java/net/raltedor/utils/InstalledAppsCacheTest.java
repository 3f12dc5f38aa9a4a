/*
 * Checks that the user app list leaves out both plain and updated system apps, and that the
 * installed-app cache keeps only ten of them.
 */
package net.raltedor.utils;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.pm.*;
import java.util.List;
import net.raltedor.TestApps;
import net.raltedor.data.model.AppInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class InstalledAppsCacheTest {

    @Test
    public void keepsTenUserAppsWithoutSystemAppsOrItself() {
        Context context = RuntimeEnvironment.getApplication();
        TestApps.install("com.system.plain", ApplicationInfo.FLAG_SYSTEM);
        TestApps.install("com.system.updated", ApplicationInfo.FLAG_UPDATED_SYSTEM_APP);
        // Twelve user apps are installed, two more than the cache keeps.
        for (int i = 10; i < 22; i++) {
            TestApps.install("com.user.app" + i, 0);
        }
        List<ApplicationInfo> user = SystemUtils.INSTANCE.getUserApps(context);
        // Twelve means both system packages and the app's own package are left out.
        assertEquals(12, user.size());
        for (ApplicationInfo app : user) {
            assertTrue(app.packageName, app.packageName.startsWith("com.user."));
        }
        List<AppInfo> cached = InstalledAppsCache.instance.loadApps(context);
        // The cache trims the twelve user apps down to ten.
        assertEquals(10, cached.size());
        for (AppInfo app : cached) {
            assertTrue(app.getName(), app.getName().startsWith("com.user."));
        }
    }
}
