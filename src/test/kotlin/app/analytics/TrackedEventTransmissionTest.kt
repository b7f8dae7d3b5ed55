package app.analytics

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.analytics.dispatch.AnalyticsEventSender
import app.analytics.event2.AnalyticsEventName
import app.analytics.event2.TrackingEvent
import app.di.component.ApplicationComponentImpl
import app.di.AppGraph
import app.network.ApiHost
import com.pelnono.analytics.backgroundjob.AnalyticsEventTransmissionWorker
import app.paging.Success
import app.feed.model.JsonContext
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

// The app as it starts (PepperApplication binds the analytics graph): a screen's tracking pixel is stored in the
// analytics database, its transmission work is scheduled, and the worker sends it to the stand-in server.
@RunWith(AndroidJUnit4::class)
class TrackedEventTransmissionTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun start() {
        ApiHost.url = StandInServer.start(0).let { StandInServer.url() }
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
    }

    @After
    fun stop() = StandInServer.stop()

    @Test
    fun trackedPixelIsStoredScheduledAndSent() = runBlocking {
        // As the what's-new screen tracks its duplicate check.
        AppGraph.get(AnalyticsEventSender::class.java).sendAnalyticsEvent(
            TrackingEvent.CompositeTrackingPixelEvent(null, AnalyticsEventName.EVENT_NAME_WHATS_NEW_DUPLICATE_CHECK, null, null,
                JsonContext(JSONObject().put("screen_name", "whatsnew").toString(), null))
        )
        val work = WorkManager.getInstance(context)
        var waited = 0
        while (work.getWorkInfosForUniqueWork("Analytics events sending work").get().isEmpty() && waited++ < 100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(WorkInfo.State.ENQUEUED, work.getWorkInfosForUniqueWork("Analytics events sending work").get().single().state)

        awaitStored(1)
        assertEquals(ListenableWorker.Result.success(), worker().doWork())

        val sent = StandInServer.store().events.single()
        assertEquals("android_app", sent["context"])
        assertEquals("{\"screen_name\":\"whatsnew\"}", sent["analytics_context"])
        assertEquals(Success(0), stored.getAnalyticEventsCount())
    }

    @Test
    fun pixelTheServerRefusesIsRetriedUntilItsFifthFailureThenDropped() = runBlocking {
        AppGraph.get(AnalyticsEventSender::class.java)
            .sendAnalyticsEvent(TrackingEvent.TrackingPixelEvent(StandInServer.apiUrl() + "no-such-pixel", "home"))
        awaitStored(1)

        repeat(4) {
            assertEquals(ListenableWorker.Result.retry(), worker().doWork())
            assertEquals(Success(1), stored.getAnalyticEventsCount())
        }
        assertEquals(ListenableWorker.Result.success(), worker().doWork())
        assertEquals(Success(0), stored.getAnalyticEventsCount())
        assertEquals(0, StandInServer.store().events.size)
    }

    private val stored get() = AppGraph.get(AnalyticsEventRepository::class.java)

    private suspend fun awaitStored(count: Int) {
        var waited = 0
        while (stored.getAnalyticEventsCount() != Success(count) && waited++ < 200) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    // The transmission worker as the app's worker subcomponent builds it, over the use case the app binds.
    private fun worker() = TestListenableWorkerBuilder.from(context, AnalyticsEventTransmissionWorker::class.java)
        .setWorkerFactory(object : WorkerFactory() {
            override fun createWorker(c: Context, name: String, params: WorkerParameters) =
                (ApplicationComponentImpl.WorkerBuilderImpl().withParameters(params).build()
                    as ApplicationComponentImpl.WorkerSubcomponentImpl).analyticsEventTransmissionWorkerProvider.get()
        }).build()
}
