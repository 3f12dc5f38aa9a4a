package net.raltedor.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.*;
import com.android.installreferrer.api.InstallReferrerClient;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import net.raltedor.services.FcmTokenServiceTest;
import net.raltedor.services.FeaturePushService;
import net.raltedor.ui.splash.SplashActivity;
import net.raltedor.utils.InstallReferrerHelper.PushType;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** First start (one per JVM: InstallReferrerHelper runs once per process). */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerHelperTest {

    @BeforeClass public static void startServer() throws Exception { FcmTokenServiceTest.startServer(); }
    @AfterClass public static void stopServer() { FcmTokenServiceTest.stopServer(); }

    /** Installs the store app and its referrer service, answering with the given referrer (null: it fails). */
    static void installStore(String referrer) {
        Application app = RuntimeEnvironment.getApplication();
        // The component name built below must match this service, so that the bind intent resolves
        // to the stub.
        ServiceInfo service = new ServiceInfo();
        service.packageName = "com.android.vending";
        service.name = "com.google.android.finsky.externalreferrer.GetInstallReferrerService";
        PackageInfo store = new PackageInfo();
        store.packageName = service.packageName;
        store.versionCode = 80837300;
        store.services = new ServiceInfo[] {service};
        shadowOf(app.getPackageManager()).installPackage(store);
        ComponentName name = new ComponentName(service.packageName, service.name);
        // Binding to the referrer action at this component hands back the stub as the service's
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(name), name,
                new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle c(Bundle request) throws RemoteException {
                        if (referrer == null) throw new RemoteException("store closed");
                        Bundle answer = new Bundle();
                        answer.putString("install_referrer", referrer);
                        answer.putLong("referrer_click_timestamp_seconds", 1L); answer.putLong("install_begin_timestamp_seconds", 2L);
                        return answer;
                    }
                });
    }

    @Test
    public void firstStartSavesPushTypeSendsReferrerAndStartsPush() throws Exception {
        installStore("utm_source=ads&sh=2");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(FcmTokenServiceTest.await(
                () -> FcmTokenServiceTest.requests.stream().anyMatch(r -> r.startsWith("/inst.php")), 100));
        // The referrer is percent-encoded into the r parameter, so each = becomes %3D and the &
        // becomes %26.
        assertTrue(FcmTokenServiceTest.requests.contains("/inst.php?r=utm_source%3Dads%26sh%3D2&v=3.39 "));
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("install_preferences", 0);
        // sh=2 in the referrer maps to showOnlyOnToolbar, the same rule that
        // pushTypeIsFirstContainedCodeElseShow checks.
        assertEquals("showOnlyOnToolbar", prefs.getString("push_type", null));
        assertTrue(prefs.getBoolean("install_sent", false));
        // The first started service is the store's, bound by the referrer client, and the push
        // service comes next.
        shadowOf(app).getNextStartedService(); // the store's service, bound
        Intent push = shadowOf(app).getNextStartedService();
        assertEquals(FeaturePushService.class.getName(), push.getComponent().getClassName());
        assertEquals("showOnlyOnToolbar", push.getStringExtra("push_type"));
    }

    /** The store's service failing while the referrer is read leaves it unsent, without a crash. */
    @Test
    public void referrerReadErrorIsNotACrash() {
        installStore(null);
        Application app = RuntimeEnvironment.getApplication();
        InstallReferrerClient client = InstallReferrerClient.newBuilder(app).build();
        // Wiring the client and the listener by hand runs the read path without a splash start.
        client.startConnection(new ReferrerStateListener(app, client)); // as InstallReferrerHelper joins them
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).getNextStartedService(); // the store's service, bound
        assertNull(shadowOf(app).getNextStartedService()); // no push service started
        assertFalse(app.getSharedPreferences("install_preferences", 0).getBoolean("install_sent", false));
    }

    @Test
    public void pushTypeIsFirstContainedCodeElseShow() {
        PushType.Companion rule = PushType.Companion;
        assertEquals(PushType.notShow, rule.fromReferrer("utm_source=x&sh=0"));
        assertEquals(PushType.show, rule.fromReferrer("sh=1"));
        assertEquals(PushType.showOnlyOnToolbar, rule.fromReferrer("a=b&sh=2&c=d"));
        // Position in the string does not decide: with both sh=2 and sh=0 present, the result is
        // notShow.
        assertEquals(PushType.notShow, rule.fromReferrer("sh=2&sh=0"));
        // With no sh code at all, as with an empty referrer, the result is show.
        assertEquals(PushType.show, rule.fromReferrer("utm_source=google-play"));
        assertEquals(PushType.show, rule.fromReferrer(""));
    }
}
