/*
 * Asks the injected Retrofit instance for an implementation of the AnalyticsEventReportApi
 * interface and returns it, failing if either the Retrofit instance or the created service is
 * null.
 */
package app.di.factories;

import app.data.remote.AnalyticsEventReportApi;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Retrofit;

public final class AnalyticsRetrofitServiceFactory implements Provider {
    public final Provider<Retrofit> retrofitProvider;

    public AnalyticsRetrofitServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Object get() {
        Retrofit retrofit = this.retrofitProvider.get();
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        // Retrofit.create builds a new proxy on each call, so every get() returns a fresh service
        // object backed by the same Retrofit configuration.
        AnalyticsEventReportApi create = retrofit.create(AnalyticsEventReportApi.class);
        Intrinsics.checkExpressionValueIsNotNull(create, "retrofit.create(Analytic\u2026rofitService::class.java)");
        return create;
    }
}
