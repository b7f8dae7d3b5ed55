/*
 * Supplies SendPressedNotificationOcularEventWorker instances, each constructed from an Android
 * Context, androidx.work WorkerParameters and a ReportOpenNotificationUseCase fetched from the
 * three stored providers. The class is typed Provider<SendPressedNotificationOcularEventWorker>,
 * so get() returns the concrete worker and callers need no cast.
 */
package app.di;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.core.domain.notification.ReportOpenNotificationUseCase;
import com.pelnono.backroundjobs.worker.SendPressedNotificationOcularEventWorker;

import javax.inject.Provider;

public final class SendPressedNotificationWorkerFactory implements Provider<SendPressedNotificationOcularEventWorker> {
    public final Provider<Context> contextProvider;
    public final Provider<WorkerParameters> workerParametersProvider;
    public final Provider<ReportOpenNotificationUseCase> reportOpenNotificationUseCaseProvider;

    /**
     * Stores the providers without resolving them, so an error from any of them appears only when
     * get() runs.
     */
    public SendPressedNotificationWorkerFactory(
            Provider<Context> contextProvider,
            Provider<WorkerParameters> workerParametersProvider,
            Provider<ReportOpenNotificationUseCase> reportOpenNotificationUseCaseProvider) {
        this.contextProvider = contextProvider;
        this.workerParametersProvider = workerParametersProvider;
        this.reportOpenNotificationUseCaseProvider = reportOpenNotificationUseCaseProvider;
    }

    @Override
    public SendPressedNotificationOcularEventWorker get() {
        // Every call yields a separate worker, with arguments resolved in constructor order.
        return new SendPressedNotificationOcularEventWorker(
                contextProvider.get(),
                workerParametersProvider.get(),
                reportOpenNotificationUseCaseProvider.get());
    }
}
