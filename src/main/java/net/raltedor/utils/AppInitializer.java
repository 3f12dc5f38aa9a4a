package net.raltedor.utils;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import kotlin.jvm.internal.Intrinsics;

import net.raltedor.services.FcmTokenService;
import net.raltedor.utils.monetization.AdsManager;
import net.raltedor.utils.monetization.BillingManager;

/**
 * Singleton, that use for initializing all sdks and clients
 */
public final class AppInitializer {
    public static final AppInitializer instance = new AppInitializer();

    private AppInitializer() {
    }

    /**
     * Init all sdk and clients
     * @param context context of application
     */
    public final void initialize(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        BillingManager.instance.connect(context);
        FirebaseApp.initializeApp(context);
        AdsManager.instance.init(context);
        FcmTokenService.companion.sendTokenIfNeeded(context);
    }
}
