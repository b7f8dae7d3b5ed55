/*
 * Wraps the injected WorkManager in a new WorkManagerWrapper each time get() is called.
 */
package app.di.providers;

import androidx.work.WorkManager;
import app.notifications.work.WorkManagerWrapper;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class WorkManagerTrackerFactory implements Provider {
  private final Provider<WorkManager> workManager;

  public WorkManagerTrackerFactory(Provider<WorkManager> workManager) {
    this.workManager = workManager;
  }

  @Override
  public Object get() {
    WorkManager workManager = this.workManager.get();
    // Fails with an exception naming workManager if the provider yields null.
    Intrinsics.checkNotNullParameter(workManager, "workManager");
    return new WorkManagerWrapper(workManager);
  }
}
