/*
 * Wraps the injected WorkManager in a new AnalyticsEventTransmissionScheduler on each get(), after
 * checking it for null under the name workManager.
 */
package app.di.providers;

import androidx.work.WorkManager;
import app.analytics.scheduling.AnalyticsEventTransmissionScheduler;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class WorkSchedulerProvider implements Provider {

  public WorkSchedulerProvider(Provider<WorkManager> workManagerProvider) {
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public Object get() {
    WorkManager workManager = workManagerProvider.get();
    Intrinsics.checkNotNullParameter(workManager, "workManager");
    return new AnalyticsEventTransmissionScheduler(workManager);
  }

  /**
   * Only dependency; its provider is asked again each time get() runs.
   */
  public final Provider<WorkManager> workManagerProvider;
}
