/*
 * Combines a NotificationPayloadRepository and an AnalyticsEventReportRepository into a new
 * NotificationPayloadUseCase each time get() is called. Both come from providers, are
 * null-checked, and go to the constructor in that order.
 */
package app.di;

import app.analytics.repository.AnalyticsEventReportRepository;
import app.model.repository.NotificationPayloadRepository;
import app.analytics.repository.NotificationPayloadUseCase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationPayloadUseCaseFactory implements Provider<NotificationPayloadUseCase> {
  /**
   * Typed by NotificationPayloadRepository from app.model.repository, so whatever binding the
   * graph has for that type satisfies it.
   */
  public final Provider<NotificationPayloadRepository> notificationPayloadRepositoryProvider;

  public final Provider<AnalyticsEventReportRepository> analyticsEventReportRepositoryProvider;

  public NotificationPayloadUseCaseFactory(Provider<NotificationPayloadRepository> notificationPayloadRepositoryProvider,
      Provider<AnalyticsEventReportRepository> analyticsEventReportRepositoryProvider) {
    this.notificationPayloadRepositoryProvider = notificationPayloadRepositoryProvider;
    this.analyticsEventReportRepositoryProvider = analyticsEventReportRepositoryProvider;
  }

  @Override
  public NotificationPayloadUseCase get() {
    NotificationPayloadRepository notificationPayloadRepository = notificationPayloadRepositoryProvider.get();
    AnalyticsEventReportRepository analyticsEventReportRepository = analyticsEventReportRepositoryProvider.get();
    // Both lookups happen before either check. The payload repository is checked first and is
    // named when both are null.
    Intrinsics.checkNotNullParameter(notificationPayloadRepository, "notificationPayloadRepository");
    Intrinsics.checkNotNullParameter(analyticsEventReportRepository, "analyticsEventReportRepository");
    return new NotificationPayloadUseCase(notificationPayloadRepository, analyticsEventReportRepository);
  }
}
