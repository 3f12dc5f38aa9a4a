/*
 * Gets an FCM token and sends it to the backend together with the Firebase Analytics app instance
 * id. A token arrives either through onNewToken or through sendTokenIfNeeded, which asks Firebase
 * for the current one. Both paths go through the shared companion's storeToken, which fetches the
 * instance id and lets PseudoIdHandler send the pair. The "fcm_send_v1" flag is set only after the
 * server answers 200, so a failed send is tried again on the next check.
 */
package net.raltedor.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import net.raltedor.utils.AppPreferences;

public final class FcmTokenService extends FirebaseMessagingService {
    public static final Companion companion = new Companion(null);

    @Override
    public void onNewToken(String token) {
        Intrinsics.checkNotNullParameter(token, "p0");
        super.onNewToken(token);
        // Runs for every new token without looking at the sent flag, so a rotated token is always
        // sent again.
        Companion.storeToken(companion, this, token);
    }

    public static final class Companion {

        private final SharedPreferences prefs() {
            return AppPreferences.instance.getPreferences();
        }

        private final void registerToken(Context context, String token) {
            fetchAppInstanceId(context, new PseudoIdHandler(token));
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public static final SharedPreferences accessPrefs(Companion owner) {
            return owner.prefs();
        }

        public static final void storeToken(Companion owner, Context context, String token) {
            owner.registerToken(context, token);
        }

        private final void fetchAppInstanceId(Context context, Function1<? super String, Unit> callback) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Intrinsics.checkNotNullExpressionValue(firebaseAnalytics, "FirebaseAnalytics.getInstance(context)");
            firebaseAnalytics.getAppInstanceId().addOnCompleteListener(new TokenResultListener<>(callback));
        }

        public final void sendTokenIfNeeded(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // While the flag is false, each call fetches and sends the token again, so repeated
            // calls before a 200 reply can send it more than once.
            if (!prefs().getBoolean("fcm_send_v1", false)) {
                FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                Intrinsics.checkNotNullExpressionValue(messaging, "FirebaseMessaging.getInstance()");
                messaging.getToken().addOnCompleteListener(new TokenFetchListener<>(context));
            }
        }
    }
}
