/*
 * Works out, once per install, how push notifications should be shown, from the Play install
 * referrer. initialize opens the "install_preferences" store. If no referrer has been handled yet,
 * it starts a referrer query whose ReferrerStateListener calls back through the static
 * saveReferrerType and trackReferrer bridges. Otherwise it starts the push feature from the stored
 * type. savePushType and startPushFeature read the static sharedPreferences, so initialize must
 * run before either of them. The type is chosen by matching "sh=" codes in the referrer text.
 */
package net.raltedor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.installreferrer.api.InstallReferrerClient;

import kotlin.text.StringsKt;

import net.raltedor.services.ApiClient;
import net.raltedor.services.FeaturePushService;

public final class InstallReferrerHelper {

    /**
     * Single shared helper that ReferrerStateListener passes back into the static bridges.
     */
    public static final InstallReferrerHelper instance = new InstallReferrerHelper();
    /**
     * Static guard, so only the first initialize call does any work, even across callers.
     */
    private static boolean initialized = false;
    /**
     * Assigned only in initialize; null until then.
     */
    public static SharedPreferences sharedPreferences;

    private InstallReferrerHelper() {
    }

    public static final void saveReferrerType(InstallReferrerHelper helper, Context context, String referrer) {
        helper.savePushType(context, referrer);
    }

    public static final void trackReferrer(InstallReferrerHelper helper, String referrer) {
        helper.forwardReferrer(referrer);
    }

    /**
     * Stores the type's name() together with install_sent=true in one edit, so the next launch
     * skips the referrer query and reads this type back.
     */
    private void savePushType(Context context, String referrer) {
        PushType type = PushType.Companion.fromReferrer(referrer);
        sharedPreferences.edit().putString("push_type", type.name()).putBoolean("install_sent", true).apply();

        startPushFeature(context);
    }

    private void requestInstallReferrer(Context context) {
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
        referrerClient.startConnection(new ReferrerStateListener(context, referrerClient));
    }

    private void forwardReferrer(String referrer) {
        ApiClient.instance.sendReferrer(referrer);
    }

    private void startPushFeature(Context context) {
        // When nothing is stored it falls back to show. valueOf only sees values written by
        // name(), so they always match a constant.
        PushType type = PushType.valueOf(sharedPreferences.getString("push_type", PushType.show.name()));
        if (type != PushType.notShow) {
            FeaturePushService.Companion.start(context, type);
        }
    }

    /**
     * The flag is set before the preferences are opened or the query starts, so a second call made
     * while the first query is still pending does nothing.
     */
    public void initialize(Context context) {
        if (!initialized) {
            initialized = true;

            sharedPreferences = context.getSharedPreferences("install_preferences", Context.MODE_PRIVATE);

            boolean installSent = sharedPreferences.getBoolean("install_sent", false);
            if (!installSent) {
                requestInstallReferrer(context);
            } else {
                startPushFeature(context);
            }
        }
    }

    public enum PushType {
        notShow("sh=0"),
        show("sh=1"),
        showOnlyOnToolbar("sh=2");

        public static final Companion Companion = new Companion();
        private final String code;

        PushType(String code) {
            this.code = code;
        }

        public static final class Companion {
            private Companion() {
            }

            /**
             * Scans the constants in declaration order (notShow, show, showOnlyOnToolbar) and does
             * a case-sensitive substring match. For example, "utm=a&sh=2" misses "sh=0" and
             * "sh=1", then matches "sh=2" and gives showOnlyOnToolbar. A referrer with no code
             * gives show.
             */
            public final PushType fromReferrer(String referrer) {
                PushType[] type = PushType.values();
                PushType target = null;
                for (PushType t : type) {
                    // first type whose code is contained in the referrer
                    if (StringsKt.contains(referrer, t.code, false)) {
                        target = t;
                        break;
                    }
                }

                return target == null ? show : target;
            }
        }
    }
}
