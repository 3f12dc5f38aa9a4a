package net.raltedor;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import org.robolectric.RuntimeEnvironment;

/** Installs apps into Robolectric's package manager for the tests that list, clean or kill them. */
public final class TestApps {
    private TestApps() {}

    /** An app with the given ApplicationInfo flags, its APK under /data/app/NAME/base.apk. */
    public static void install(String name, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = "/data/app/" + name + "/base.apk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
