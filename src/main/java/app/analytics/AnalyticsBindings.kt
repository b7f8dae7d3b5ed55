@file:JvmName("AnalyticsBindings")

package app.analytics

import android.app.Application
import android.content.Context
import androidx.work.WorkManager
import app.analytics.dao.AnalyticsEventDao
import app.analytics.dispatch.AnalyticsEventSender
import app.analytics.dispatch.ConsentUpdater
import app.analytics.dispatch.TrackingPixelCreator
import app.analytics.network.AnalyticsService
import app.analytics.scheduling.AnalyticsEventTransmissionScheduler
import app.analytics.transmission.TransmissionScheduler
import app.analytics.usecase.AnalyticsTracker
import app.analytics.usecase.AnalyticsTrackingPixelUseCase
import app.analytics.transmission.AnalyticsHelper
import app.analytics.transmission.AnalyticsTransmitter
import app.analytics.transmission.EventDataProvider
import app.analytics.transmission.RetrofitService
import app.database.dao.ItemDao
import app.analytics.usecase.SendSavedEventsUseCase
import app.di.AnalyticsHelperFactory
import app.di.AppGraph
import app.di.providers.AnalyticsDaoProvider
import app.di.providers.AnalyticsDatabaseProvider
import app.di.providers.AnalyticsTrackerProvider
import app.di.providers.ApiRetrofitProvider
import app.di.providers.ContextBoundProvider
import app.di.providers.ContextHelperFactory
import app.di.providers.LorlazaTaskProvider
import app.di.providers.OcularClickEventProvider
import app.di.providers.OcularEventProvider
import app.di.providers.OcularEventServiceFactory
import app.di.providers.OcularOnClickEventDaoFactory
import app.di.providers.SchedulerFactoryProvider
import app.di.providers.ThreadScopeProvider
import app.di.providers.TimedTrackingRepositoryFactory
import app.di.providers.TrackerRepositoryProvider
import app.di.providers.TrackingApiClientFactory
import app.di.providers.TrackingPixelSenderFactory
import app.di.providers.TrackingServiceFactory
import app.di.providers.WorkSchedulerProvider
import app.dispatch.DispatcherProvider
import app.network.ApiHost
import app.paging.TimeSource
import com.pelnono.database.PepperDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import javax.inject.Provider

/**
 * Binds what screens inject to track events into the app's graph: the event sender (tracking
 * pixels stored in the analytics database and sent by the transmission worker, Firebase events),
 * the deprecated AnalyticsHelper and what its worker is made with, the use case the transmission
 * worker runs and the consent updater that hands the privacy choices to the third-party SDKs, and
 * the Firebase bridge through which lists, search and the privacy screen log their events
 * (app.navigation3.AnalyticsTracker). Called once, after AppGraph.init.
 */
fun bindAnalytics(application: Application) {
    val context = Provider<Context> { application }
    val dispatchers = Provider { AppGraph.get(DispatcherProvider::class.java) }
    val time = Provider { AppGraph.get(TimeSource::class.java) }
    // Events outlive the screen that tracks them: they are stored and sent in the app's own scope.
    val scope = AppGraph.single<CoroutineScope> { CoroutineScope(SupervisorJob()) }
    val workManager = Provider { WorkManager.getInstance(application) }
    val retrofit = AppGraph.single<retrofit2.Retrofit>(ApiRetrofitProvider { AppGraph.get(OkHttpClient::class.java) })
    val dao = AppGraph.single<AnalyticsEventDao>(AnalyticsDaoProvider(AppGraph.single(AnalyticsDatabaseProvider(context))))
    val repository = AppGraph.single<AnalyticsEventRepository>(
        ThreadScopeProvider(scope, dispatchers, time, dao, AppGraph.single<AnalyticsService>(TrackingServiceFactory(retrofit)))
    )
    val pixelCreator = AppGraph.single<TrackingPixelCreator>(TrackingPixelSenderFactory(dispatchers, { ApiHost.url + "rest_api/v2/tracking-pixel" }, context))
    AppGraph.bind(AnalyticsEventRepository::class.java, repository)
    AppGraph.bind(SendSavedEventsUseCase::class.java, TimedTrackingRepositoryFactory(repository, time))
    AppGraph.bind(AnalyticsEventSender::class.java, AppGraph.single<AnalyticsEventSender>(
        AnalyticsTrackerProvider(dispatchers, scope, AppGraph.single<AnalyticsTracker>(ContextBoundProvider(context)),
            AppGraph.single<AnalyticsTrackingPixelUseCase>(TrackerRepositoryProvider(repository, AppGraph.single<AnalyticsEventTransmissionScheduler>(WorkSchedulerProvider(workManager)))),
            pixelCreator)
    ))
    AppGraph.bind(ConsentUpdater::class.java, AnalyticsHelperFactory(context))
    AppGraph.bind(FirebaseAnalyticsUtilsBridge::class.java, AppGraph.single<FirebaseAnalyticsUtilsBridge>(ContextHelperFactory(context)))
    // What the deprecated worker is made with: the stored click events it reads by hash, and the transmitter.
    AppGraph.bind(EventDataProvider::class.java, OcularClickEventProvider { OcularOnClickEventDaoFactory { AppGraph.get(PepperDatabase::class.java) }.get() as ItemDao })
    AppGraph.bind(AnalyticsTransmitter::class.java, OcularEventProvider { OcularEventServiceFactory(retrofit).get() as RetrofitService })
    AppGraph.bind(AnalyticsHelper::class.java, LorlazaTaskProvider(
        AppGraph.single<TransmissionScheduler>(SchedulerFactoryProvider(workManager, time)), AppGraph.single<AnalyticsEventMapper>(TrackingApiClientFactory.Holder.INSTANCE), dispatchers
    ))
}
