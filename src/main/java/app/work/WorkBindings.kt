/*
 * The JvmName makes these functions callable from Java as WorkBindings.bindWorkers. bindWorkers
 * creates one Retrofit instance and shares it between the analytics report repository and the
 * device service. It then registers use cases and WorkManager-backed schedulers in AppGraph, each
 * as a lambda that builds the object.
 */
@file:JvmName("WorkBindings")

package app.work

import android.app.Application
import androidx.work.WorkManager
import app.core.domain.notification.ReportOpenNotificationUseCase
import app.core.domain.postdevice.PostDeviceUseCase
import app.data.remote.DeviceService
import app.devicedata.DeviceDataRepositoryImpl
import app.di.AppGraph
import app.di.factories.AnalyticsEventReporterFactory
import app.di.factories.AnalyticsRetrofitServiceFactory
import app.di.factories.PostDeviceRepositoryFactory
import com.pelnono.data.device.PostDeviceRemoteDataStore
import app.di.providers.ApiRetrofitProvider
import app.di.providers.MoshiConverterProvider
import app.model.analytics.AnalyticsEventReportRepository
import app.model.analytics.ShareThreadUseCase
import app.model.analytics.VisitThreadUseCase
import app.notifications.work.PressedNotificationOcularReporter
import app.notifications.work.WorkManagerWrapper
import app.paging.SystemTimeSource
import app.privacy.choices.PrivacyChoicesProvider
import com.pelnono.network.adapter.VoidJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.account.prefs.UserPrivacyChoicesLocalStoreImpl
import data.userprivacychoices.UserPrivacyChoicesRepositoryImpl
import app.deviceinfo.ScheduleDeviceInfoTransmissionUseCase
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import javax.inject.Provider

/**
 * Binds what the background workers run into the app's graph: the use cases that report thread
 * visits, thread shares and pressed notifications and registers the device with the server, and the schedulers that the
 * receivers and screens enqueue that work with. Called once, after AppGraph.init.
 */
fun bindWorkers(application: Application) {
    // The OkHttpClient is looked up in AppGraph inside a lambda, so it is read from the graph only
    // when the provider runs.
    val retrofit = AppGraph.single<Retrofit>(ApiRetrofitProvider { AppGraph.get(OkHttpClient::class.java) })
    // Visits, shares and notification reports all go through this one reports instance.
    val reports = AppGraph.single<AnalyticsEventReportRepository>(
        AnalyticsEventReporterFactory(AppGraph.single(AnalyticsRetrofitServiceFactory(retrofit)))
    )
    // reports.get() is called inside the binding lambda, so the repository is first fetched when a
    // use case is first built.
    AppGraph.bind(VisitThreadUseCase::class.java) { VisitThreadUseCase(reports.get()) }
    AppGraph.bind(ShareThreadUseCase::class.java) { ShareThreadUseCase(reports.get()) }
    AppGraph.bind(ReportOpenNotificationUseCase::class.java) { ReportOpenNotificationUseCase(reports.get()) }
    // Moshi tries adapters in the order they are added, so VoidJsonAdapter is asked before the
    // reflection-based Kotlin factory. Each get() builds a new Moshi instance.
    val moshi = Provider { Moshi.Builder().add(VoidJsonAdapter()).add(KotlinJsonAdapterFactory()).build() }
    val deviceService = AppGraph.single<DeviceService> {
        // newBuilder keeps the shared Retrofit configuration and appends the Moshi converter
        // factory. Retrofit tries converter factories in the order they were added.
        retrofit.get().newBuilder().addConverterFactory(MoshiConverterProvider(moshi).get() as Converter.Factory).build()
            .create(DeviceService::class.java)
    }
    // The device repository and the privacy choices repository are built inside the lambda,
    // together with their Application-based stores.
    AppGraph.bind(PostDeviceUseCase::class.java) {
        PostDeviceUseCase(
            DeviceDataRepositoryImpl(application, PostDeviceRepositoryFactory(deviceService).get() as PostDeviceRemoteDataStore),
            UserPrivacyChoicesRepositoryImpl(PrivacyChoicesProvider(), UserPrivacyChoicesLocalStoreImpl(application, SystemTimeSource()),
                AppGraph.get(ScheduleDeviceInfoTransmissionUseCase::class.java))
        )
    }
    // The lambda defers WorkManager.getInstance until a binding needs it. WorkManager returns its
    // process-wide instance.
    val workManager = { WorkManager.getInstance(application) }
    AppGraph.bind(WorkManagerWrapper::class.java) { WorkManagerWrapper(workManager()) }
    // Two WorkManagerWrapper types from different packages are bound, and each one gets the same
    // WorkManager.
    AppGraph.bind(app.work.schedule.WorkManagerWrapper::class.java) { app.work.schedule.WorkManagerWrapper(workManager()) }
    AppGraph.bind(PressedNotificationOcularReporter::class.java) { PressedNotificationOcularReporter(workManager()) }
    AppGraph.bind(app.notifications.work.CancelNotificationScheduler::class.java) { app.notifications.work.CancelNotificationScheduler(workManager()) }
    // The settings screens queue the device's push settings and an activity type's channels through these.
    AppGraph.bind(app.work.schedule.PostDeviceScheduler::class.java) { app.work.schedule.PostDeviceScheduler(workManager()) }
    // Like the schedulers above, the provider wraps the WorkManager instance the lambda returns.
    AppGraph.bind(app.work.schedule.WorkManagerProvider::class.java) { app.work.schedule.WorkManagerProvider(workManager()) }
}
