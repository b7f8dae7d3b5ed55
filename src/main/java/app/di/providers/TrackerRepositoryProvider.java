/*
 * Builds a new AnalyticsTrackingPixelUseCaseImpl on each get() from an AnalyticsEventRepository
 * and an AnalyticsEventTransmissionScheduler. Both are passed in that order after they are
 * resolved and null-checked.
 */
package app.di.providers;

import app.analytics.AnalyticsEventRepository;
import app.analytics.scheduling.AnalyticsEventTransmissionScheduler;
import app.analytics.usecase.AnalyticsTrackingPixelUseCaseImpl;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class TrackerRepositoryProvider implements Provider {

  public TrackerRepositoryProvider(
      Provider<AnalyticsEventRepository> repositoryProvider,
      Provider<AnalyticsEventTransmissionScheduler> schedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public Object get() {
    // Both providers are queried before either check, so the scheduler is still created when the
    // repository is null.
    AnalyticsEventRepository repository = repositoryProvider.get();
    AnalyticsEventTransmissionScheduler scheduler = schedulerProvider.get();
    Intrinsics.checkNotNullParameter(repository, "repository");
    Intrinsics.checkNotNullParameter(scheduler, "scheduler");
    return new AnalyticsTrackingPixelUseCaseImpl(repository, scheduler);
  }

  public final Provider<AnalyticsEventRepository> repositoryProvider;

  /**
   * Supplies the scheduler; its get() runs once for each call to this provider's get().
   */
  public final Provider<AnalyticsEventTransmissionScheduler> schedulerProvider;
}
