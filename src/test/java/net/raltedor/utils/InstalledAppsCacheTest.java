package net.raltedor.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.*;
import java.util.List;
import net.raltedor.data.model.AppInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class InstalledAppsCacheTest {

    private static void install(Context context, String name, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void keepsTenUserAppsWithoutSystemAppsOrItself() {
        Context context = RuntimeEnvironment.getApplication();
        install(context, "com.system.plain", ApplicationInfo.FLAG_SYSTEM);
        install(context, "com.system.updated", ApplicationInfo.FLAG_UPDATED_SYSTEM_APP);
        for (int i = 10; i < 22; i++) {
            install(context, "com.user.app" + i, 0);
        }
        List<ApplicationInfo> user = SystemUtils.INSTANCE.getUserApps(context);
        assertEquals(12, user.size());
        for (ApplicationInfo app : user) {
            assertTrue(app.packageName, app.packageName.startsWith("com.user."));
        }
        List<AppInfo> cached = InstalledAppsCache.instance.loadApps(context);
        assertEquals(10, cached.size());
        for (AppInfo app : cached) {
            assertTrue(app.getName(), app.getName().startsWith("com.user."));
        }
    }
}
