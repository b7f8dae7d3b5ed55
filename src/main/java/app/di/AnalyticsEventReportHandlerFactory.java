/*
 * Builds an AnalyticsEventReportHandler on each get() call from the same repository type that
 * AnalyticsEventReportFactory uses.
 */
package app.di;

import app.model.analytics.AnalyticsEventReportHandler;
import app.model.analytics.AnalyticsEventReportRepository;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEventReportHandlerFactory implements Provider {
    public final Provider<AnalyticsEventReportRepository> analyticsEventReportRepository;

    public AnalyticsEventReportHandlerFactory(Provider<AnalyticsEventReportRepository> analyticsEventReportRepository) {
        this.analyticsEventReportRepository = analyticsEventReportRepository;
    }

    /**
     * This is a raw Provider, so the handler comes back as Object and callers cast it; no instance
     * is cached between calls.
     */
    @Override
    public Object get() {
        AnalyticsEventReportRepository eventReportRepository = analyticsEventReportRepository.get();
        // The repository is null-checked by name before it is handed to the handler constructor.
        Intrinsics.checkNotNullParameter(eventReportRepository, "analyticsEventReportRepository");
        return new AnalyticsEventReportHandler(eventReportRepository);
    }
}
