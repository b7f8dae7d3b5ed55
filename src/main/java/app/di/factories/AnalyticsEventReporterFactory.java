/*
 * Wraps the AnalyticsEventReportApi from the injected provider in a new
 * AnalyticsEventReportRemoteDataStoreImpl on each get() call, so each caller receives its own
 * remote data store around whatever API instance the provider yields.
 */
package app.di.factories;

import app.data.remote.AnalyticsEventReportApi;
import app.data.remote.AnalyticsEventReportRemoteDataStoreImpl;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEventReporterFactory implements Provider {
    public final Provider<AnalyticsEventReportApi> analyticsEventReportRetrofitServiceProvider;

    public AnalyticsEventReporterFactory(Provider<AnalyticsEventReportApi> analyticsEventReportRetrofitServiceProvider) {
        this.analyticsEventReportRetrofitServiceProvider = analyticsEventReportRetrofitServiceProvider;
    }

    @Override
    public Object get() {
        AnalyticsEventReportApi analyticsEventReportRetrofitService = this.analyticsEventReportRetrofitServiceProvider.get();
        // A null API from the provider fails here with an exception naming the parameter, before
        // any data store is built.
        Intrinsics.checkParameterIsNotNull(analyticsEventReportRetrofitService, "analyticsEventReportRetrofitService");
        return new AnalyticsEventReportRemoteDataStoreImpl(analyticsEventReportRetrofitService);
    }
}
