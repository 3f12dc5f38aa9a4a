/*
 * Receives the result of the install-referrer request and ignores it apart from null checks, so a
 * failed request or an error status is neither retried nor reported.
 */
package net.raltedor.services;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ReferrerCallback implements Callback<Void> {
    ReferrerCallback() {
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
    }
}
