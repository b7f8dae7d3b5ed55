/*
 * Builds a new AnalyticsHelper on each get() from a TransmissionScheduler, an AnalyticsEventMapper
 * and a DispatcherProvider, each requested again from its provider. The three are passed to the
 * constructor in that order, after all of them are resolved and checked for null.
 */
package app.di.providers;

import app.analytics.AnalyticsEventMapper;
import app.dispatch.DispatcherProvider;
import app.analytics.transmission.AnalyticsHelper;
import app.analytics.transmission.TransmissionScheduler;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class LorlazaTaskProvider implements Provider {

  public LorlazaTaskProvider(Provider<TransmissionScheduler> schedulerProvider,
      Provider<AnalyticsEventMapper> transformerProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.schedulerProvider = schedulerProvider;
    this.transformerProvider = transformerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public Object get() {
    // All three providers are called before any check.
    TransmissionScheduler schedulerDeprecated = schedulerProvider.get();
    AnalyticsEventMapper transformer = transformerProvider.get();
    DispatcherProvider coroutineDispatcherProvider = dispatcherProvider.get();
    // The scheduler is checked under the name schedulerDeprecated, which is the name a failure
    // message will show for a null scheduler.
    Intrinsics.checkNotNullParameter(schedulerDeprecated, "schedulerDeprecated");
    Intrinsics.checkNotNullParameter(transformer, "transformer");
    Intrinsics.checkNotNullParameter(coroutineDispatcherProvider, "coroutineDispatcherProvider");
    return new AnalyticsHelper(schedulerDeprecated, transformer, coroutineDispatcherProvider);
  }

  public final Provider<TransmissionScheduler> schedulerProvider;

  public final Provider<AnalyticsEventMapper> transformerProvider;

  public final Provider<DispatcherProvider> dispatcherProvider;
}
