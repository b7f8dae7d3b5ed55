/*
 * Builds a new TransmissionScheduler on each get() from a WorkManager and a TimeSource, both taken
 * from injected providers and checked for null before construction.
 */
package app.di.providers;

import androidx.work.WorkManager;
import app.paging.TimeSource;
import app.analytics.transmission.TransmissionScheduler;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SchedulerFactoryProvider implements Provider {

  public SchedulerFactoryProvider(Provider<WorkManager> workManagerProvider,
      Provider<TimeSource> timeProviderProvider) {
    this.workManagerProvider = workManagerProvider;
    this.timeProviderProvider = timeProviderProvider;
  }

  @Override
  public Object get() {
    // Both providers are asked first; a null from either then fails its check under the name
    // workManager or timeProvider.
    WorkManager workManager = workManagerProvider.get();
    TimeSource timeProvider = timeProviderProvider.get();
    Intrinsics.checkNotNullParameter(workManager, "workManager");
    Intrinsics.checkNotNullParameter(timeProvider, "timeProvider");
    return new TransmissionScheduler(workManager, timeProvider);
  }

  public final Provider<WorkManager> workManagerProvider;

  public final Provider<TimeSource> timeProviderProvider;
}
