/*
 * Builds a PostDeviceRepository around a WorkManagerWrapper supplied by the provider, with a new
 * repository per get() call.
 */
package app.di;

import app.data.remote.PostDeviceRepository;
import app.notifications.work.WorkManagerWrapper;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class PostDeviceSchedulerFactory implements Provider<PostDeviceRepository> {
  public final Provider<WorkManagerWrapper> postDeviceSchedulerProvider;

  public PostDeviceSchedulerFactory(Provider<WorkManagerWrapper> postDeviceSchedulerProvider) {
    this.postDeviceSchedulerProvider = postDeviceSchedulerProvider;
  }

  @Override
  public PostDeviceRepository get() {
    WorkManagerWrapper postDeviceScheduler = postDeviceSchedulerProvider.get();
    // Throws with the name postDeviceScheduler if the wrapper is null, so the repository never
    // receives a missing scheduler.
    Intrinsics.checkNotNullParameter(postDeviceScheduler, "postDeviceScheduler");
    return new PostDeviceRepository(postDeviceScheduler);
  }
}
