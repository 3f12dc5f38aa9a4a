/*
 * Carries an FCM token until the Analytics instance id arrives, then sends the two together,
 * passing TokenFlagSetter so the sent flag is set once the server answers 200.
 */
package net.raltedor.services;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PseudoIdHandler extends Lambda implements Function1 {
    final String token;

    PseudoIdHandler(String token) {
        super(1);
        this.token = token;
    }

    public final void handlePseudoId(String pseudoId) {
        Intrinsics.checkNotNullParameter(pseudoId, "pseudoId");
        ApiClient.instance.sendFcmToken(pseudoId, this.token, TokenFlagSetter.INSTANCE);
    }

    @Override
    public Object invoke(Object value) {
        handlePseudoId((String) value);
        return Unit.INSTANCE;
    }
}
