package app.analytics.transmission

import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.paging.Failure
import app.paging.Result
import com.pelnono.analyticscommontools.analytics.deprecated.DeprecatedAnalyticsEventTransmissionWorker
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import standin.StandInServer
import java.util.UUID
import java.util.concurrent.Executors

// The worker's rules, over the app's transmitter and a Retrofit service on the stand-in server (the event reported from
// the privacy screen: ThirdPartyConsentTest). A plain Application: the worker needs only a Context.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeprecatedAnalyticsEventTransmissionTest {
    /**
     * It answers Failure for every hash, so no event data ever comes from storage.
     */
    private val noStoredEvents = object : EventDataProvider {
        override suspend fun getEventData(hash: String): Result<Map<String, String>, Unit> = Failure(Unit)
    }

    @Before
    fun startServer() {
        // The server is started before each test because worker() reads its API URL; the @After
        // stops it again.
        StandInServer.start(0)
    }

    @After
    fun stopServer() = StandInServer.stop()

    private fun worker(input: Data): DeprecatedAnalyticsEventTransmissionWorker {
        // One single-thread executor backs both the background executor and the task executor.
        val executor = Executors.newSingleThreadExecutor()
        // The progress and foreground updaters hand back futures that are never completed.
        val params = WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
            WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> SettableFuture.create() }, ForegroundUpdater { _, _, _ -> SettableFuture.create() }
        )
        // The service is built only after the server has started, since apiUrl() is read at this
        // point.
        val service = Retrofit.Builder().baseUrl(StandInServer.apiUrl()).build().create(RetrofitService::class.java)
        return DeprecatedAnalyticsEventTransmissionWorker(
            ApplicationProvider.getApplicationContext(), params, noStoredEvents, AnalyticsTransmitterImpl(service)
        )
    }

    @Test
    fun incompleteEventFailsWithoutSending() = runBlocking {
        // The event has a name but no time, and the worker must reject it before transmitting
        // anything.
        val input = Data.Builder().putString("event", "no_time").build()

        assertEquals(ListenableWorker.Result.failure(), worker(input).doWork())
        assertTrue(StandInServer.store().events.isEmpty())
    }

    @Test
    fun unreachableServerIsRetried() = runBlocking {
        val worker = worker(Data.Builder().putString("event", "x").putLong("time", 1L).build())
        // The server is stopped after the worker and service exist, so the URL is well formed but
        // nothing answers, and the failed call must become retry rather than failure.
        StandInServer.stop()

        assertEquals(ListenableWorker.Result.retry(), worker.doWork())
    }
}
