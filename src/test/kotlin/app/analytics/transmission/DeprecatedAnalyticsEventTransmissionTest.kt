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

// The worker as the app's worker factory builds it: the app's transmitter over the app's Retrofit service, sending to the
// stand-in server. A plain Application: the worker needs only a Context.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeprecatedAnalyticsEventTransmissionTest {
    private val noStoredEvents = object : EventDataProvider {
        override suspend fun getEventData(hash: String): Result<Map<String, String>, Unit> = Failure(Unit)
    }

    @Before
    fun startServer() {
        StandInServer.start(0)
    }

    @After
    fun stopServer() = StandInServer.stop()

    private fun worker(input: Data): DeprecatedAnalyticsEventTransmissionWorker {
        val executor = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
            WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> SettableFuture.create() }, ForegroundUpdater { _, _, _ -> SettableFuture.create() }
        )
        val service = Retrofit.Builder().baseUrl(StandInServer.apiUrl()).build().create(RetrofitService::class.java)
        return DeprecatedAnalyticsEventTransmissionWorker(
            ApplicationProvider.getApplicationContext(), params, noStoredEvents, AnalyticsTransmitterImpl(service)
        )
    }

    @Test
    fun eventIsReportedToTheServer() = runBlocking {
        val input = Data.Builder().putString("event", "gdpr_privacy_accept_all").putLong("time", 1700000000L)
            .putString("ocular_context", "{\"screen_name\":\"privacy\"}").build()

        assertEquals(ListenableWorker.Result.success(), worker(input).doWork())

        val sent = StandInServer.store().events.single()
        assertEquals("gdpr_privacy_accept_all", sent["event"])
        assertEquals("1700000000", sent["time"])
        assertEquals("{\"screen_name\":\"privacy\"}", sent["ocular_context"])
    }

    @Test
    fun incompleteEventFailsWithoutSending() = runBlocking {
        val input = Data.Builder().putString("event", "no_time").build()

        assertEquals(ListenableWorker.Result.failure(), worker(input).doWork())
        assertTrue(StandInServer.store().events.isEmpty())
    }

    @Test
    fun unreachableServerIsRetried() = runBlocking {
        val worker = worker(Data.Builder().putString("event", "x").putLong("time", 1L).build())
        StandInServer.stop()

        assertEquals(ListenableWorker.Result.retry(), worker.doWork())
    }
}
