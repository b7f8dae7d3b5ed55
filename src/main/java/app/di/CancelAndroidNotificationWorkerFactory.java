/*
 * Assembles a CancelAndroidNotificationWorker from five injected providers: an Android Context,
 * WorkManager WorkerParameters, the worker's nested AndroidNotificationRepository and
 * AndroidNotificationManager types, and a NotificationPayloadRepository. Each get() pulls a value
 * from every provider, null-checks all five, then passes them to the worker constructor. The class
 * implements Provider<CancelAndroidNotificationWorker> rather than the raw type, so callers
 * receive the worker without casting.
 */
package app.di;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.model.repository.NotificationPayloadRepository;
import com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class CancelAndroidNotificationWorkerFactory implements Provider<CancelAndroidNotificationWorker> {
    public final Provider<Context> context;
    public final Provider<CancelAndroidNotificationWorker.AndroidNotificationRepository> androidNotificationRepository;
    public final Provider<NotificationPayloadRepository> notificationPayloadRepository;
    public final Provider<CancelAndroidNotificationWorker.AndroidNotificationManager> androidNotificationManager;
    public final Provider<WorkerParameters> workerParameters;

    /**
     * The constructor takes parameters in this order: context, worker parameters, notification
     * repository, payload repository, notification manager. That order differs from the order the
     * fields are declared in, so callers must follow this signature, not the field list.
     */
    public CancelAndroidNotificationWorkerFactory(Provider<Context> context, Provider<WorkerParameters> workerParameters, Provider<CancelAndroidNotificationWorker.AndroidNotificationRepository> androidNotificationRepository, Provider<NotificationPayloadRepository> notificationPayloadRepository, Provider<CancelAndroidNotificationWorker.AndroidNotificationManager> androidNotificationManager) {
        this.context = context;
        this.workerParameters = workerParameters;
        this.androidNotificationRepository = androidNotificationRepository;
        this.notificationPayloadRepository = notificationPayloadRepository;
        this.androidNotificationManager = androidNotificationManager;
    }

    @Override
    public CancelAndroidNotificationWorker get() {
        // All five providers are called before any null check runs. A null from an early provider
        // is therefore reported only after the later providers have also been invoked.
        Context context2 = context.get();
        WorkerParameters workerParameters2 = workerParameters.get();
        CancelAndroidNotificationWorker.AndroidNotificationRepository androidNotificationRepository2 = androidNotificationRepository.get();
        NotificationPayloadRepository payloadRepository = notificationPayloadRepository.get();
        CancelAndroidNotificationWorker.AndroidNotificationManager notificationManager = androidNotificationManager.get();
        // Each check carries the parameter name, so a failure message points to the provider that
        // returned null.
        Intrinsics.checkNotNullParameter(context2, "context");
        Intrinsics.checkNotNullParameter(workerParameters2, "workerParameters");
        Intrinsics.checkNotNullParameter(androidNotificationRepository2, "androidNotificationRepository");
        Intrinsics.checkNotNullParameter(payloadRepository, "notificationPayloadRepository");
        Intrinsics.checkNotNullParameter(notificationManager, "androidNotificationManager");
        // These arguments match the worker constructor order: context and parameters first, then
        // the two repositories, then the manager.
        return new CancelAndroidNotificationWorker(context2, workerParameters2, androidNotificationRepository2, payloadRepository, notificationManager);
    }
}
