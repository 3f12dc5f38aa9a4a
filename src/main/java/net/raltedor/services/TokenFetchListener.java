/*
 * Handles the result of asking Firebase for the current FCM token. On success it hands the token
 * to the shared FcmTokenService companion, which fetches the instance id and sends both; a failed
 * fetch is dropped without a retry.
 */
package net.raltedor.services;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

final class TokenFetchListener<TResult> implements OnCompleteListener<String> {
    final Context context;

    TokenFetchListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onComplete(Task<String> task) {
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            String token = task.getResult();
            Intrinsics.checkNotNullExpressionValue(token, "token");
            FcmTokenService.Companion.storeToken(FcmTokenService.companion, this.context, token);
        }
    }
}
