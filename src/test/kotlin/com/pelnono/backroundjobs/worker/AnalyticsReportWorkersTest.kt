package com.pelnono.backroundjobs.worker

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import app.di.AppGraph
import app.network.ApiHost
import app.notifications.work.PressedNotificationOcularReporter
import com.pelnono.apps.android.content.broadcastreceiver.ShareThreadBroadcastReceiver
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.StandInServer

// The analytics reports that the background workers send: each is enqueued as its caller enqueues it, created by
// the app's worker factory and posted to the stand-in server through the app's Retrofit client.
@RunWith(AndroidJUnit4::class)
class AnalyticsReportWorkersTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    // The worker factory the Application hands WorkManager.
    private val factory = (context as Configuration.Provider).workManagerConfiguration.workerFactory

    @Before
    fun start() {
        ApiHost.url = StandInServer.start(0)
        // The SynchronousExecutor runs released work without a background pool. The factory passed
        // here is the app's, so workers get their dependencies.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(factory).build()
        )
    }

    @After
    fun stop() = StandInServer.stop()

    /**
     * Polls the single WorkInfo for the tag every 20 ms, at most 200 times (about 4 seconds). It
     * returns the last state even if unfinished, so the caller's assertion shows it. single()
     * fails if no work, or more than one, carries the tag.
     */
    private fun awaitDone(tag: String): WorkInfo {
        val work = WorkManager.getInstance(context)
        var waited = 0
        var info = work.getWorkInfosByTag(tag).get().single()
        while (!info.state.isFinished && waited++ < 200) {
            Thread.sleep(20)
            info = work.getWorkInfosByTag(tag).get().single()
        }
        return info
    }

    @Test
    fun sharedThreadIsReportedOnceTheNetworkIsThere() {
        ShareThreadBroadcastReceiver().onReceive(context, Intent(context, ShareThreadBroadcastReceiver::class.java)
            .putExtra("com.tippingcanoe.mydealz:extra:thread_id", 7L)
            .putExtra("com.tippingcanoe.mydealz:extra:event_date", 1_700_000_000_500L)
            .putExtra("com.tippingcanoe.mydealz:extra:ocular_context_as_string", "{\"screen_name\":\"thread\"}"))

        val tag = PostShareThreadWorker::class.java.name
        val enqueued = WorkManager.getInstance(context).getWorkInfosByTag(tag).get().single()
        // The share work waits in ENQUEUED until the driver marks its constraints met.
        assertEquals(WorkInfo.State.ENQUEUED, enqueued.state)
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(enqueued.id)

        assertEquals(WorkInfo.State.SUCCEEDED, awaitDone(tag).state)
        val sent = StandInServer.store().events.single()
        assertEquals("thread_share", sent["event"])
        assertEquals("7", sent["thread_id"])
        // event_date 1_700_000_000_500 ms is sent as "1700000000", whole seconds with the
        // milliseconds dropped.
        assertEquals("1700000000", sent["time"])
        assertEquals("{\"screen_name\":\"thread\"}", sent["ocular_context"])
    }

    @Test
    fun pressedNotificationIsReported() {
        // The click work is never released through the test driver, yet it still succeeds.
        AppGraph.get(PressedNotificationOcularReporter::class.java).enqueueReport("push-42", 1_700_000_100_000L)

        // This work is found by a plain string tag, not by the worker's class name.
        assertEquals(WorkInfo.State.SUCCEEDED, awaitDone("PressedNotificationOcularReportScheduler").state)
        val sent = StandInServer.store().events.single()
        assertEquals("mobile_push_notification_click", sent["event"])
        assertEquals("push-42", sent["push_payload"])
        // 1_700_000_100_000 ms becomes "1700000100" seconds.
        assertEquals("1700000100", sent["time"])
    }

    // The input the thread screen enqueues for a visit.
    private fun visit() = runBlocking {
        TestListenableWorkerBuilder.from(context, PostVisitThreadWorker::class.java).setWorkerFactory(factory)
            .setInputData(workDataOf("ocular_context" to "{\"screen_name\":\"home\"}", "event_date" to 1_700_000_200_000L, "thread_id" to 3L))
            .build().doWork()
    }

    @Test
    fun visitedThreadIsReported() {
        assertEquals(ListenableWorker.Result.success(), visit())

        val sent = StandInServer.store().events.single()
        assertEquals("thread_visit", sent["event"])
        assertEquals("3", sent["thread_id"])
        // The input's 1_700_000_200_000 ms arrives as "1700000200", and thread id 3L as "3".
        assertEquals("1700000200", sent["time"])
    }

    @Test
    fun reportTheServerRefusesIsDropped() {
        // The server answers this unknown path with a refusal, and the worker returns failure
        // rather than retry.
        ApiHost.url = StandInServer.url() + "no-such-api/"

        assertEquals(ListenableWorker.Result.failure(), visit())
    }

    @Test
    fun reportThatDoesNotGetThroughIsRetried() {
        // With the server stopped, no response arrives, and the worker asks for a retry.
        StandInServer.stop()

        assertEquals(ListenableWorker.Result.retry(), visit())
    }
}
