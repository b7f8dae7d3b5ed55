/*
 * Builds an AnalyticsEventReportRepositoryImpl over an AnalyticsEventRemoteDataStore taken from
 * the injected provider. Each get() call creates a new repository, and nothing here caches it.
 */
package app.di.factories;

import app.analytics.event3.AnalyticsEventRemoteDataStore;
import app.analytics.event3.AnalyticsEventReportRepositoryImpl;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEventRemoteStoreFactory implements Provider {
    public final Provider<AnalyticsEventRemoteDataStore> analyticsEventReportRemoteDataStoreProvider;

    public AnalyticsEventRemoteStoreFactory(Provider<AnalyticsEventRemoteDataStore> analyticsEventReportRemoteDataStoreProvider) {
        this.analyticsEventReportRemoteDataStoreProvider = analyticsEventReportRemoteDataStoreProvider;
    }

    @Override
    public Object get() {
        // The store is fetched on every call, so whether repositories share one store depends on
        // how the supplied provider is scoped.
        AnalyticsEventRemoteDataStore analyticsEventReportRemoteDataStore = this.analyticsEventReportRemoteDataStoreProvider.get();
        Intrinsics.checkParameterIsNotNull(analyticsEventReportRemoteDataStore, "analyticsEventReportRemoteDataStore");
        return new AnalyticsEventReportRepositoryImpl(analyticsEventReportRemoteDataStore);
    }
}
