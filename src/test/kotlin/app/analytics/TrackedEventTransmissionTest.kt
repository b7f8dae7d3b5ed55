/*
 * Runs the app under Robolectric against StandInServer. One test drives a deal page's pixel
 * through the scheduled work. The other calls the worker directly to count retries. Both read the
 * stored count through the app's AnalyticsEventRepository. Both poll with short sleeps, since
 * storing and sending happen off the test thread.
 */
package app.analytics

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.analytics.dispatch.AnalyticsEventSender
import app.analytics.event2.TrackingEvent
import app.di.AppGraph
import app.network.ApiHost
import com.pelnono.analytics.backgroundjob.AnalyticsEventTransmissionWorker
import app.paging.Success
import app.helpers.CommonHelpers
import app.presentation.activity.BaseThreadActivity
import com.pelnono.apps.android.app.PepperApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

// The app as it starts (PepperApplication binds the analytics graph, WorkManager makes its workers with the app's
// factory): the deal page sends its thread's tracking pixel, which is stored in the analytics database, its transmission
// work is scheduled, and the worker sends it to the stand-in server.
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TrackedEventTransmissionTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun start() {
        // The url that StandInServer returns becomes ApiHost.url, so the app's API requests reach
        // it during the test.
        ApiHost.url = StandInServer.start(0)
        // The test WorkManager is built from the app's own configuration, so enqueued work is made
        // by the app's worker factory and can be driven by the test driver.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, (context as PepperApplication).workManagerConfiguration)
    }

    @After
    fun stop() = StandInServer.stop()

    @Test
    fun aDealPagesPixelIsStoredScheduledAndSent() = runBlocking {
        // The thread's record in the server's store gets a pixel url that points back at the
        // server, so the pixel request shows up in its events.
        StandInServer.store().threads.first { (it["thread_id"] as Number).toLong() == 1001L }["tracking_pixel_url"] = StandInServer.apiUrl() + "tracking-pixel?thread=1001"
        ActivityScenario.launch<Activity>(BaseThreadActivity.createThreadIntent(context,
            CommonHelpers.createRequestHeader("screen_name", "home").build(), true, 1001L, 1L, -1L, false, false, null))
        // The thread's row sends its pixel when the page's list binds it on the screen.
        awaitStored(1)

        // The transmission is queued as unique work under this name; single() fails if none or
        // more than one was enqueued.
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("Analytics events sending work").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        // Enqueued work waits for its initial delay and constraints; marking both met lets the
        // test WorkManager run it.
        WorkManagerTestInitHelper.getTestDriver(context)!!.run { setInitialDelayMet(work.id); setAllConstraintsMet(work.id) }
        var waited = 0
        // Polls up to 200 times at 20 ms, about 4 s, because the worker sends on another thread.
        while (StandInServer.store().events.isEmpty() && waited++ < 200) Thread.sleep(20)

        val sent = StandInServer.store().events.single()
        assertEquals("1001", sent["thread"])
        // The intent's header named home, but the sent analytics_context must name the deal
        // screen.
        assertTrue(sent["analytics_context"]!!.contains("\"screen_name\":\"deal\""))
        // A sent event is deleted from the database, so the count drops back to 0.
        awaitStored(0)
    }

    @Test
    fun pixelTheServerRefusesIsRetriedUntilItsFifthFailureThenDropped() = runBlocking {
        // Sent straight through the app's sender with a url the server refuses, so every
        // transmission attempt fails.
        AppGraph.get(AnalyticsEventSender::class.java)
            .sendAnalyticsEvent(TrackingEvent.TrackingPixelEvent(StandInServer.apiUrl() + "no-such-pixel", "home"))
        awaitStored(1)

        // Each of the first four runs answers retry and keeps the event stored.
        repeat(4) {
            assertEquals(ListenableWorker.Result.retry(), worker().doWork())
            assertEquals(Success(1), stored.getAnalyticEventsCount())
        }
        // The fifth failed run answers success and drops the event, and the server recorded
        // nothing.
        assertEquals(ListenableWorker.Result.success(), worker().doWork())
        assertEquals(Success(0), stored.getAnalyticEventsCount())
        assertEquals(0, StandInServer.store().events.size)
    }

    private val stored get() = AppGraph.get(AnalyticsEventRepository::class.java)

    private suspend fun awaitStored(count: Int) {
        var waited = 0
        // Up to 400 checks at 20 ms, about 8 s; idling the main looper runs posted work such as
        // the list bind that sends the pixel.
        while (stored.getAnalyticEventsCount() != Success(count) && waited++ < 400) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(Success(count), stored.getAnalyticEventsCount())
    }

    // The transmission worker as the app's worker factory makes it.
    private fun worker() = TestListenableWorkerBuilder.from(context, AnalyticsEventTransmissionWorker::class.java)
        .setWorkerFactory((context as PepperApplication).workManagerConfiguration.workerFactory).build()
}
