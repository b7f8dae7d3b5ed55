/*
 * Wraps the injected WorkManager in a new SyncConfigScheduler on each get() call.
 */
package app.di.providers;

import androidx.work.WorkManager;
import app.work.schedule.SyncConfigScheduler;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class WorkManagerTaskSchedulerFactory implements Provider {
  private final Provider<WorkManager> workManager;

  public WorkManagerTaskSchedulerFactory(Provider<WorkManager> workManager) {
    this.workManager = workManager;
  }

  @Override
  public Object get() {
    WorkManager workManager = this.workManager.get();
    // A null WorkManager throws here with the parameter name before the scheduler is created.
    Intrinsics.checkNotNullParameter(workManager, "workManager");
    return new SyncConfigScheduler(workManager);
  }
}
