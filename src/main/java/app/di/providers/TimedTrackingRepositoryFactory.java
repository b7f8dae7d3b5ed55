/*
 * Builds SendSavedEventsUseCase2 from the analytics event repository and a TimeSource, both
 * resolved from providers on every get() call.
 */
package app.di.providers;

import app.analytics.AnalyticsEventRepository;
import app.analytics.usecase.SendSavedEventsUseCase2;
import app.paging.TimeSource;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class TimedTrackingRepositoryFactory implements Provider {
  /**
   * Repository provider, passed first to the use case.
   */
  private final Provider<AnalyticsEventRepository> repository;

  /**
   * TimeSource handed to the use case as its second argument.
   */
  private final Provider<TimeSource> timeProvider;

  public TimedTrackingRepositoryFactory(
      Provider<AnalyticsEventRepository> repository,
      Provider<TimeSource> timeProvider) {
    this.repository = repository;
    this.timeProvider = timeProvider;
  }

  @Override
  public Object get() {
    AnalyticsEventRepository repository = this.repository.get();
    TimeSource timeProvider = this.timeProvider.get();
    // The repository is checked before the TimeSource; either being null throws naming that
    // parameter.
    Intrinsics.checkNotNullParameter(repository, "repository");
    Intrinsics.checkNotNullParameter(timeProvider, "timeProvider");
    return new SendSavedEventsUseCase2(repository, timeProvider);
  }
}
