/*
 * Holds one Retrofit service, built once when the class loads, and uses it to send two reports: an
 * FCM token paired with a pseudo id, and an install referrer. Both calls are queued
 * asynchronously. Exceptions thrown while building or queueing a call are swallowed, so callers
 * never see them. Only the token send reports back, and only on HTTP 200.
 */
package net.raltedor.services;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Retrofit;

public final class ApiClient {
    private static final ApiService apiService;
    public static final ApiClient instance = new ApiClient();

    private ApiClient() {
    }

    public final void sendFcmToken(String pseudoId, String fcmToken, Function0<Unit> onResult) {
        Intrinsics.checkNotNullParameter(pseudoId, "user_pseudo_id");
        Intrinsics.checkNotNullParameter(fcmToken, "fcm_token");
        Intrinsics.checkNotNullParameter(onResult, "onResult");
        try {
            apiService.postFcmToken(pseudoId, fcmToken).enqueue(new TokenSendCallback(onResult));
        } catch (Exception ignored) {
        }
    }

    public final void sendReferrer(String referrer) {
        Intrinsics.checkNotNullParameter(referrer, "referrer");
        try {
            // Mask bit 2 tells the defaults helper that no version was passed, so it fills in its
            // fixed version string; the null last argument selects the normal path.
            ApiServiceDefaults.postInstallReferrer$default(apiService, referrer, null, 2, null).enqueue(new ReferrerCallback());
        } catch (Exception ignored) {
        }
    }

    public interface ApiService {
        @FormUrlEncoded
        @POST("fcm.php")
        Call<Void> postFcmToken(@Field("user_pseudo_id") String pseudoId, @Field("fcm_token") String fcmToken);

        @GET("inst.php")
        Call<Void> postInstallReferrer(@Query("r") String referrer, @Query("v") String version);
    }

    // Fills in the default version argument when it is not given.
    public static final class ApiServiceDefaults {
        /**
         * Any mask with bit 2 set replaces version, otherwise the passed value (even null) is sent
         * as "v"; a non-null last argument throws instead of calling the service.
         */
        public static Call postInstallReferrer$default(ApiService service, String referrer, String version, int mask, Object superMarker) {
            if (superMarker == null) {
                if ((mask & 2) != 0) {
                    version = "3.39";
                }
                return service.postInstallReferrer(referrer, version);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendReferrer");
        }
    }

    static {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(GsonConverterFactory.create());
        // The base URL comes from a JVM system property, with a built-in default when it is unset;
        // Retrofit needs it to end with a slash so the relative paths above resolve under it.
        builder.baseUrl(System.getProperty("net.raltedor.backend", "https://backend.example/"));
        Retrofit retrofit = builder.build();
        Intrinsics.checkNotNullExpressionValue(retrofit, "retrofit");
        apiService = retrofit.create(ApiService.class);
    }
}
