/*
 * Reports the outcome of a token upload to its caller. onResult runs only for status 200, so other
 * codes (even other 2xx ones) and network failures never call it, which leaves room for a later
 * retry.
 */
package net.raltedor.services;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TokenSendCallback implements Callback<Void> {
    final Function0 onResult;

    TokenSendCallback(Function0 onResult) {
        this.onResult = onResult;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (response.code() == 200) {
            this.onResult.invoke();
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
    }
}
