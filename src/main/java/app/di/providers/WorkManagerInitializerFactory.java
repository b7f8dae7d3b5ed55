/*
 * Initializes WorkManager with a configuration that uses AppWorkerFactory, then returns the
 * process-wide WorkManagerImpl instance. get() resolves the context and the worker factory, builds
 * the configuration and initializes. Only then does it read the instance, so the returned
 * WorkManager carries this worker factory.
 */
package app.di.providers;

import android.content.Context;
import androidx.work.Configuration;
import androidx.work.WorkerFactory;
import androidx.work.impl.WorkManagerImpl;
import app.work.factory.AppWorkerFactory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class WorkManagerInitializerFactory implements Provider {
  private final Provider<Context> context;

  private final Provider<AppWorkerFactory> pepperWorkerFactory;

  public WorkManagerInitializerFactory(Provider<Context> context,
      Provider<AppWorkerFactory> pepperWorkerFactory) {
    this.context = context;
    this.pepperWorkerFactory = pepperWorkerFactory;
  }

  @Override
  public Object get() {
    Context context = this.context.get();
    AppWorkerFactory pepperWorkerFactory = this.pepperWorkerFactory.get();
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(pepperWorkerFactory, "pepperWorkerFactory");
    // WorkManager is initialized with the app's worker factory before the instance is handed out.
    Configuration.Builder builder = (new Configuration.Builder()).setWorkerFactory((WorkerFactory)pepperWorkerFactory);
    Configuration configuration = builder.build();
    Intrinsics.checkNotNullExpressionValue(configuration, "Configuration.Builder()\n…ory)\n            .build()");
    // WorkManager accepts one initialization per process: a second initialize call throws
    // IllegalStateException, so get() must run at most once per process.
    WorkManagerImpl.initialize(context, configuration);
    // Reads back the instance just initialized, so the returned object uses this configuration.
    WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
    Intrinsics.checkNotNullExpressionValue(workManager, "WorkManager.getInstance(context)");
    return workManager;
  }
}
