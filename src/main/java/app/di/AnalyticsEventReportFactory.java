/*
 * Builds an AnalyticsEventReportUseCase on each get() call from the AnalyticsEventReportRepository
 * that the injected provider returns.
 */
package app.di;

import app.model.analytics.AnalyticsEventReportRepository;
import app.model.analytics.AnalyticsEventReportUseCase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEventReportFactory implements Provider {
    public final Provider<AnalyticsEventReportRepository> analyticsEventReportRepository;

    public AnalyticsEventReportFactory(Provider<AnalyticsEventReportRepository> analyticsEventReportRepository) {
        this.analyticsEventReportRepository = analyticsEventReportRepository;
    }

    /**
     * The raw Provider type makes get() return Object, so callers cast to
     * AnalyticsEventReportUseCase; every call constructs a new use case.
     */
    @Override
    public Object get() {
        AnalyticsEventReportRepository eventReportRepository = analyticsEventReportRepository.get();
        // A null from the upstream provider fails here and is reported under this name, before any
        // use case is built.
        Intrinsics.checkNotNullParameter(eventReportRepository, "analyticsEventReportRepository");
        return new AnalyticsEventReportUseCase(eventReportRepository);
    }
}
