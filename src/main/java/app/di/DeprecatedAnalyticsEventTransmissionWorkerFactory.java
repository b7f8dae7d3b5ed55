/*
 * Builds DeprecatedAnalyticsEventTransmissionWorker from a Context, WorkerParameters, an
 * EventDataProvider and an AnalyticsTransmitter. All four are read from injected providers when
 * get() runs, checked for null, and passed to the worker in that order. The EventDataProvider goes
 * in as the worker's collector argument.
 */
package app.di;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.analytics.transmission.AnalyticsTransmitter;
import app.analytics.transmission.EventDataProvider;
import com.pelnono.analyticscommontools.analytics.deprecated.DeprecatedAnalyticsEventTransmissionWorker;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DeprecatedAnalyticsEventTransmissionWorkerFactory implements Provider<DeprecatedAnalyticsEventTransmissionWorker> {
  public final Provider<Context> contextProvider;

  public final Provider<WorkerParameters> workerParametersProvider;

  /**
   * Source of event data for the worker, stored here and handed over unchanged under the name
   * collector.
   */
  public final Provider<EventDataProvider> collectorProvider;

  public final Provider<AnalyticsTransmitter> transmitterProvider;

  public DeprecatedAnalyticsEventTransmissionWorkerFactory(Provider<Context> contextProvider,
      Provider<WorkerParameters> workerParametersProvider, Provider<EventDataProvider> collectorProvider,
      Provider<AnalyticsTransmitter> transmitterProvider) {
    this.contextProvider = contextProvider;
    this.workerParametersProvider = workerParametersProvider;
    this.collectorProvider = collectorProvider;
    this.transmitterProvider = transmitterProvider;
  }

  @Override
  public DeprecatedAnalyticsEventTransmissionWorker get() {
    // Every provider is queried before any check, so a null is detected only after all four
    // lookups have run.
    Context context = contextProvider.get();
    WorkerParameters workerParameters = workerParametersProvider.get();
    EventDataProvider collector = collectorProvider.get();
    AnalyticsTransmitter transmitter = transmitterProvider.get();
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(workerParameters, "workerParameters");
    Intrinsics.checkNotNullParameter(collector, "collector");
    Intrinsics.checkNotNullParameter(transmitter, "transmitter");
    // Each call returns a separate worker, and the factory holds on to nothing.
    return new DeprecatedAnalyticsEventTransmissionWorker(context, workerParameters, collector, transmitter);
  }
}
