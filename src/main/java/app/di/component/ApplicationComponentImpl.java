/*
 * Worker construction takes two steps: a builder is given one worker's WorkerParameters, then
 * build turns it into a subcomponent that holds a factory for each of twelve worker types. Every
 * factory shares the subcomponent's context provider and parameters provider. Some factories also
 * take lambdas that fetch further dependencies from AppGraph, and those lambdas call AppGraph only
 * when they run, not when the subcomponent is created. The outer class is never instantiated and
 * only groups the two nested classes.
 */
package app.di.component;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import app.analytics.transmission.AnalyticsTransmitter;
import app.analytics.transmission.EventDataProvider;
import app.analytics.usecase.SendSavedEventsUseCase;
import app.di.AnalyticsEventTransmissionWorkerFactory;
import app.di.AppGraph;
import app.di.CancelAndroidNotificationWorkerFactory;
import app.di.DeprecatedAnalyticsEventTransmissionWorkerFactory;
import app.di.PostActivityConfigurationWorkerFactory;
import app.di.PostDeviceAndPreferencesWorkerFactory;
import app.di.PostDeviceWorkerFactory;
import app.di.PostShareThreadWorkerFactory;
import app.di.PostVisitThreadWorkerFactory;
import app.di.SendPressedNotificationWorkerFactory;
import app.di.PostUserAccountSettingsWorkerFactory;
import app.di.SmileyDownloadWorkerFactory;
import app.di.SyncConfigWorkerFactory;
import app.core.domain.notification.ReportOpenNotificationUseCase;
import app.core.domain.postdevice.PostDeviceUseCase;
import app.model.analytics.ShareThreadUseCase;
import app.model.analytics.VisitThreadUseCase;
import app.model.repository.NotificationPayloadRepository;
import app.work.WorkerBuilderFactory;
import com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker;

/**
 * The application's hand-wired component: here only the worker subcomponent that AppWorkerFactory
 * builds for each worker, with that worker's WorkerParameters and the dependencies from AppGraph.
 */
public final class ApplicationComponentImpl {

    /**
     * Private and not called within this class, so the outer class serves only as a namespace.
     */
    private ApplicationComponentImpl() {
    }

    /**
     * Builds the subcomponent of one createWorker call; withParameters returns a new builder, so
     * workers created on several threads at once keep their own parameters.
     */
    public static final class WorkerBuilderImpl implements WorkerBuilderFactory.WorkerBuilder {
        /**
         * Null until withParameters supplies a value; final, so a builder never changes after it
         * is created.
         */
        private final WorkerParameters parameters;

        /**
         * A builder made here has no parameters, so build fails on it until withParameters is
         * called.
         */
        public WorkerBuilderImpl() {
            this(null);
        }

        /**
         * Private so that only withParameters can create a builder that already holds parameters.
         */
        private WorkerBuilderImpl(WorkerParameters parameters) {
            this.parameters = parameters;
        }

        @Override
        public WorkerBuilderFactory.WorkerBuilder withParameters(WorkerParameters parameters) {
            // The receiver is left untouched, so calling build on the original builder still
            // throws afterwards.
            return new WorkerBuilderImpl(parameters);
        }

        @Override
        public WorkerBuilderFactory build() {
            // Example: new WorkerBuilderImpl().build() throws IllegalStateException with the
            // message androidx.work.WorkerParameters must be set.
            if (parameters == null) {
                throw new IllegalStateException(WorkerParameters.class.getCanonicalName() + " must be set");
            }
            // Each build makes a new subcomponent, so no factory is shared between two workers.
            return new WorkerSubcomponentImpl(parameters);
        }
    }

    /** One provider per worker, each making the worker from its factory in app/di. */
    public static final class WorkerSubcomponentImpl implements WorkerBuilderFactory {
        public final Provider<Context> contextProvider;
        public final Provider<WorkerParameters> workerParametersProvider;
        public final PostDeviceAndPreferencesWorkerFactory postDeviceAndPreferencesWorkerProvider;
        public final PostActivityConfigurationWorkerFactory postActivityConfigurationWorkerProvider;
        public final PostUserAccountSettingsWorkerFactory postUserAccountSettingsWorkerProvider;
        public final SmileyDownloadWorkerFactory smileyDownloadWorkerProvider;
        public final SyncConfigWorkerFactory syncConfigWorkerProvider;
        public final CancelAndroidNotificationWorkerFactory cancelAndroidNotificationWorkerProvider;
        public final DeprecatedAnalyticsEventTransmissionWorkerFactory deprecatedAnalyticsEventTransmissionWorkerProvider;
        public final AnalyticsEventTransmissionWorkerFactory analyticsEventTransmissionWorkerProvider;
        public final PostDeviceWorkerFactory postDeviceWorkerProvider;
        public final SendPressedNotificationWorkerFactory sendPressedNotificationOcularEventWorkerProvider;
        public final PostShareThreadWorkerFactory postShareThreadWorkerProvider;
        public final PostVisitThreadWorkerFactory postVisitThreadWorkerProvider;

        WorkerSubcomponentImpl(WorkerParameters parameters) {
            // Context is fetched from AppGraph on each get(), not captured once here.
            contextProvider = () -> AppGraph.get(Context.class);
            // The lambda captures the constructor argument, so every factory of this subcomponent
            // sees the same WorkerParameters.
            workerParametersProvider = () -> parameters;
            // This factory and the next four take only the context and parameters providers.
            postDeviceAndPreferencesWorkerProvider =
                    new PostDeviceAndPreferencesWorkerFactory(contextProvider, workerParametersProvider);
            postActivityConfigurationWorkerProvider =
                    new PostActivityConfigurationWorkerFactory(contextProvider, workerParametersProvider);
            postUserAccountSettingsWorkerProvider =
                    new PostUserAccountSettingsWorkerFactory(contextProvider, workerParametersProvider);
            smileyDownloadWorkerProvider = new SmileyDownloadWorkerFactory(contextProvider, workerParametersProvider);
            syncConfigWorkerProvider = new SyncConfigWorkerFactory(contextProvider, workerParametersProvider);
            // Besides context and parameters, this factory takes three lookups: the notification
            // repository, the payload repository and the notification manager, passed in that
            // order.
            cancelAndroidNotificationWorkerProvider = new CancelAndroidNotificationWorkerFactory(contextProvider,
                    workerParametersProvider,
                    () -> AppGraph.get(CancelAndroidNotificationWorker.AndroidNotificationRepository.class),
                    () -> AppGraph.get(NotificationPayloadRepository.class),
                    () -> AppGraph.get(CancelAndroidNotificationWorker.AndroidNotificationManager.class));
            // The deprecated transmission worker gets the event data provider and the transmitter,
            // while the factory below needs only SendSavedEventsUseCase.
            deprecatedAnalyticsEventTransmissionWorkerProvider = new DeprecatedAnalyticsEventTransmissionWorkerFactory(
                    contextProvider, workerParametersProvider, () -> AppGraph.get(EventDataProvider.class),
                    () -> AppGraph.get(AnalyticsTransmitter.class));
            analyticsEventTransmissionWorkerProvider = new AnalyticsEventTransmissionWorkerFactory(
                    contextProvider, workerParametersProvider, () -> AppGraph.get(SendSavedEventsUseCase.class));
            // Each of the remaining four factories takes one use case from AppGraph as its third
            // dependency.
            postDeviceWorkerProvider = new PostDeviceWorkerFactory(contextProvider, workerParametersProvider,
                    () -> AppGraph.get(PostDeviceUseCase.class));
            sendPressedNotificationOcularEventWorkerProvider = new SendPressedNotificationWorkerFactory(contextProvider,
                    workerParametersProvider, () -> AppGraph.get(ReportOpenNotificationUseCase.class));
            postShareThreadWorkerProvider = new PostShareThreadWorkerFactory(contextProvider, workerParametersProvider,
                    () -> AppGraph.get(ShareThreadUseCase.class));
            postVisitThreadWorkerProvider = new PostVisitThreadWorkerFactory(contextProvider, workerParametersProvider,
                    () -> AppGraph.get(VisitThreadUseCase.class));
        }
    }
}
