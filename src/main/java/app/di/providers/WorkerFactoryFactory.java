/*
 * Builds an AppWorkerFactory from an injected WorkerBuilder. This is the type that
 * WorkManagerInitializerFactory installs into WorkManager's configuration.
 */
package app.di.providers;

import app.work.WorkerBuilderFactory.WorkerBuilder;
import app.work.factory.AppWorkerFactory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class WorkerFactoryFactory implements Provider {
  private final Provider<WorkerBuilder> builder;

  public WorkerFactoryFactory(Provider<WorkerBuilder> builder) {
    this.builder = builder;
  }

  @Override
  public Object get() {
    WorkerBuilder builder = this.builder.get();
    // A null builder throws with its parameter name before the factory exists.
    Intrinsics.checkNotNullParameter(builder, "builder");
    return new AppWorkerFactory(builder);
  }
}
