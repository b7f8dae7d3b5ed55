/*
 * Assembles an AnalyticsEventTransmissionWorker from an Android Context, the WorkManager
 * WorkerParameters and a SendSavedEventsUseCase. Each is read from its own Provider only when
 * get() is called.
 */
package app.di;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.analytics.usecase.SendSavedEventsUseCase;
import com.pelnono.analytics.backgroundjob.AnalyticsEventTransmissionWorker;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEventTransmissionWorkerFactory implements Provider<AnalyticsEventTransmissionWorker> {
  public final Provider<Context> contextProvider;

  public final Provider<WorkerParameters> workerParametersProvider;

  public final Provider<SendSavedEventsUseCase> sendEventUseCaseProvider;

  public AnalyticsEventTransmissionWorkerFactory(Provider<Context> contextProvider,
      Provider<WorkerParameters> workerParametersProvider,
      Provider<SendSavedEventsUseCase> sendEventUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.workerParametersProvider = workerParametersProvider;
    this.sendEventUseCaseProvider = sendEventUseCaseProvider;
  }

  @Override
  public AnalyticsEventTransmissionWorker get() {
    // All three providers are queried before the first check, so every lookup happens even if an
    // earlier value is null.
    Context context = contextProvider.get();
    WorkerParameters workerParameters = workerParametersProvider.get();
    SendSavedEventsUseCase sendEventUseCase = sendEventUseCaseProvider.get();
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(workerParameters, "workerParameters");
    Intrinsics.checkNotNullParameter(sendEventUseCase, "sendEventUseCase");
    // Returns a new worker on every call, and the factory keeps no reference to it.
    return new AnalyticsEventTransmissionWorker(context, workerParameters, sendEventUseCase);
  }
}
