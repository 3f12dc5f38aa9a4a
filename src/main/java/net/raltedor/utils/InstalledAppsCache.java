/*
 * Builds a list of up to ten user apps converted to AppInfo and keeps it in a static field, once
 * per process. Later calls return that same list whatever context they pass.
 */
package net.raltedor.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import net.raltedor.data.model.AppInfo;

public final class InstalledAppsCache {
    private static List<AppInfo> cachedApps;
    public static final InstalledAppsCache instance = new InstalledAppsCache();

    private InstalledAppsCache() {
    }

    /**
     * Get at most ten installed applications from cellphone and save them into cache
     * @param context context of application
     * @return cached installed applications as list
     */
    public final List<AppInfo> loadApps(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Only the first call loads; an empty result is kept as well, since the check is for null
        // and not emptiness.
        if (cachedApps == null) {
            List userApps = SystemUtils.INSTANCE.getUserApps(context);
            if (userApps.size() > 10) {
                // Example: 25 user apps are cut to indexes 0 to 9 by the half-open range until(0,
                // 10).
                userApps = CollectionsKt.slice(userApps, RangesKt.until(0, 10));
            }
            // Capacity is the list's own size; 10 is used only for a collection whose size can't
            // be read.
            ArrayList<AppInfo> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(userApps, 10));
            Iterator it = userApps.iterator();
            while (it.hasNext()) {
                PackageManager packageManager = context.getPackageManager();
                Intrinsics.checkNotNullExpressionValue(packageManager, "context.packageManager");
                destination.add(SystemUtils.INSTANCE.toAppItem((ApplicationInfo) it.next(), packageManager));
            }
            cachedApps = destination;
        }
        List<AppInfo> list = cachedApps;
        Intrinsics.checkNotNull(list);
        return list;
    }
}
