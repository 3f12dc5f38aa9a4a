/*
 * Tests the upload of the push token against a local HTTP server. The server records each request
 * as its path plus body and answers with the status in status. Before each test the preferences
 * and the request log are cleared. The tests check that starting SplashActivity posts the id and
 * token, and that the "fcm_send_v1" flag is set only after a 200 response and then stops further
 * sends. They also check that onNewToken posts even when the flag is set, and that the callback
 * and listener classes, called directly, ignore anything short of a 200 or a result.
 */
package net.raltedor.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import kotlin.Unit;
import net.raltedor.ui.splash.SplashActivity;
import net.raltedor.utils.AppPreferences;
import okhttp3.ResponseBody;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import retrofit2.*;

@RunWith(RobolectricTestRunner.class)
public class FcmTokenServiceTest {
    static HttpServer server;
    public static final List<String> requests = new CopyOnWriteArrayList<>();
    static volatile int status = 200;
    final SharedPreferences prefs = AppPreferences.instance.getPreferences();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, read back from getAddress for the backend
        // property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            requests.add(ex.getRequestURI() + " " + new String(ex.getRequestBody().readAllBytes()));
            // A length of -1 sends the status with no response body.
            ex.sendResponseHeaders(status, -1);
            ex.close();
        });
        server.start();
        System.setProperty("net.raltedor.backend", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void reset() {
        prefs.edit().clear().commit();
        requests.clear();
    }

    /** Waits (a few seconds at most) until cond holds; returns whether it did. */
    public static boolean await(BooleanSupplier cond, int steps) throws InterruptedException {
        // Each step idles the main looper, then sleeps 50 ms so replies from other threads can
        // arrive. So 100 steps wait about 5 s and 6 steps about 0.3 s. The last check reports the
        // outcome even when the steps run out.
        for (int i = 0; i < steps && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return cond.getAsBoolean();
    }

    @Test
    public void appStartPostsTokenAndSetsFlagOnlyAfter200() throws Exception {
        // The first start gets a 500, so the request reaches the server but the flag must stay
        // unset.
        status = 500;
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(await(() -> requests.size() == 1, 100));
        String id = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getAppInstanceId().getResult();
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals("/fcm.php user_pseudo_id=" + id + "&fcm_token=" + token, requests.get(0));
        // Leaves time for a late callback to set the flag wrongly before the check.
        Thread.sleep(300);
        assertFalse(prefs.getBoolean("fcm_send_v1", false));

        status = 200; // next start sends again, and the 200 answer sets the flag
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(await(() -> prefs.getBoolean("fcm_send_v1", false), 100));
        assertEquals(2, requests.size());

        Robolectric.buildActivity(SplashActivity.class).setup(); // flag set: nothing more is sent
        // The wait is expected to time out, so await returns false.
        assertFalse(await(() -> requests.size() > 2, 6));
    }

    @Test
    public void newTokenIsPostedEvenWhenAlreadySent() throws Exception {
        status = 200;
        // The flag is preset to show that onNewToken posts regardless of it.
        prefs.edit().putBoolean("fcm_send_v1", true).commit();
        Robolectric.buildService(FcmTokenService.class).create().get().onNewToken("new-token");
        assertTrue(await(() -> requests.size() == 1, 100));
        assertTrue(requests.get(0), requests.get(0).startsWith("/fcm.php user_pseudo_id=") && requests.get(0).endsWith("&fcm_token=new-token"));
    }

    @Test
    public void onlyExact200SetsFlagAndFailedTasksAreDropped() {
        // A one-element array lets the lambdas increment a shared counter.
        int[] calls = {0};
        TokenSendCallback callback = new TokenSendCallback(() -> { calls[0]++; return Unit.INSTANCE; });
        Call<Void> call = new Retrofit.Builder().baseUrl("http://127.0.0.1/").build()
                .create(ApiClient.ApiService.class).postFcmToken("id", "token");
        // 204 is a success but not 200, and 500 and IOException are failures; none of the three
        // may call back.
        callback.onResponse(call, Response.success(204, null));
        callback.onResponse(call, Response.error(500, ResponseBody.create(null, "")));
        callback.onFailure(call, new java.io.IOException());
        assertEquals(0, calls[0]);
        // Response.success with no code means 200, the only case that calls back.
        callback.onResponse(call, Response.success(null));
        assertEquals(1, calls[0]);

        TokenResultListener<String> idListener = new TokenResultListener<>(id -> { calls[0]++; return Unit.INSTANCE; });
        // A failed task and a null result must not call the listener's callback, and a failed
        // fetch must send no request.
        idListener.onComplete(Tasks.forException(new Exception()));
        idListener.onComplete(Tasks.<String>forResult(null));
        new TokenFetchListener<String>(RuntimeEnvironment.getApplication()).onComplete(Tasks.forException(new Exception()));
        assertEquals(1, calls[0]);
        assertTrue(requests.isEmpty());
    }
}
