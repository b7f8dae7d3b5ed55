@file:JvmName("WorkBindings")

package app.work

import android.app.Application
import androidx.work.WorkManager
import app.core.domain.notification.ReportOpenNotificationUseCase
import app.di.AppGraph
import app.di.factories.AnalyticsEventReporterFactory
import app.di.factories.AnalyticsRetrofitServiceFactory
import app.di.providers.ApiRetrofitProvider
import app.model.analytics.AnalyticsEventReportRepository
import app.model.analytics.ShareThreadUseCase
import app.model.analytics.VisitThreadUseCase
import app.notifications.work.PressedNotificationOcularReporter
import app.notifications.work.WorkManagerWrapper
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Binds what the background workers run into the app's graph: the use cases that report thread
 * visits, thread shares and pressed notifications to the server, and the schedulers that the
 * receivers and screens enqueue that work with. Called once, after AppGraph.init.
 */
fun bindWorkers(application: Application) {
    val retrofit = AppGraph.single<Retrofit>(ApiRetrofitProvider { OkHttpClient() })
    val reports = AppGraph.single<AnalyticsEventReportRepository>(
        AnalyticsEventReporterFactory(AppGraph.single(AnalyticsRetrofitServiceFactory(retrofit)))
    )
    AppGraph.bind(VisitThreadUseCase::class.java) { VisitThreadUseCase(reports.get()) }
    AppGraph.bind(ShareThreadUseCase::class.java) { ShareThreadUseCase(reports.get()) }
    AppGraph.bind(ReportOpenNotificationUseCase::class.java) { ReportOpenNotificationUseCase(reports.get()) }
    val workManager = { WorkManager.getInstance(application) }
    AppGraph.bind(WorkManagerWrapper::class.java) { WorkManagerWrapper(workManager()) }
    AppGraph.bind(app.work.schedule.WorkManagerWrapper::class.java) { app.work.schedule.WorkManagerWrapper(workManager()) }
    AppGraph.bind(PressedNotificationOcularReporter::class.java) { PressedNotificationOcularReporter(workManager()) }
}
