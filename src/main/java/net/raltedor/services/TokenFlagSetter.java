/*
 * A single shared callback that records in the app preferences that the FCM token has been sent,
 * which stops sendTokenIfNeeded from fetching and sending it again.
 */
package net.raltedor.services;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TokenFlagSetter extends Lambda implements Function0 {
    public static final TokenFlagSetter INSTANCE = new TokenFlagSetter();

    TokenFlagSetter() {
        super(0);
    }

    public final void markTokenSent() {
        FcmTokenService.Companion.accessPrefs(FcmTokenService.companion).edit().putBoolean("fcm_send_v1", true).apply();
    }

    @Override
    public Object invoke() {
        markTokenSent();
        return Unit.INSTANCE;
    }
}
