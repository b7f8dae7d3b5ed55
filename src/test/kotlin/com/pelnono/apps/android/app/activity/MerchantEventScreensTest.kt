/*
 * Checks the merchant and event pages against the StandInServer data, under a test WorkManager
 * built from the application's own configuration. The merchant tests cover the header, counts,
 * deals, share chooser and retry snackbar. One also checks that loading a group list with the
 * merchant's threads leaves the stored description and site intact. The event tests first run
 * SyncConfigWorker directly so that the events configuration is stored, then open event 300. They
 * check its header and deals, and, for an event moved thirty days ahead, the countdown and share
 * link.
 */
package com.pelnono.apps.android.app.activity

import app.start.Screens.tap
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.network.ApiHost
import com.pelnono.apps.android.backgroundjob.worker.SyncConfigWorker
import kotlinx.coroutines.runBlocking
import java.util.concurrent.Executors
import android.os.Looper
import android.view.View
import java.time.Duration
import android.widget.TextView
import app.start.Screens
import com.tippingcanoe.mydealz.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

// A merchant's page shows the merchant with its counts and its deals, and shares its link; an event's page shows the stored
// event in its header and its deals, and a coming event's countdown.
@RunWith(AndroidJUnit4::class)
class MerchantEventScreensTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun startServer() {
        // Casting the application to Configuration.Provider gives the test WorkManager the app's
        // own worker factory and settings; it has to be set up before anything asks for
        // WorkManager.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, (context as Configuration.Provider).workManagerConfiguration)
        ApiHost.url = StandInServer.start(0)
    }

    @After
    fun stopServer() = StandInServer.stop()

    @Test
    fun merchantPageShowsTheMerchantWithItsCountsAndDealsAndSharesItsLink() {
        val merchant = Screens.launch(MerchantActivity::class.java, MerchantActivity.newIntent(context, 100L, 0, true))
        Screens.awaitText(merchant, "4K monitor 27 inch 199")
        Screens.awaitUntil { merchant.findViewById<TextView>(R.id.layout_activity_header_title).text.toString() == "Gadget Barn" }
        val counts = listOf(R.id.layout_activity_header_statistic_left, R.id.layout_activity_header_statistic_right)
        // Both counts are compared together, so the wait ends only once the left one reads deals
        // and the right one reads vouchers.
        Screens.awaitUntil { counts.map { merchant.findViewById<TextView>(it).text.toString() } == listOf("2 deals", "0 vouchers") }

        tap(merchant.findViewById<View>(R.id.layout_activity_merchant_header_button_share))
        val chooser = shadowOf(merchant).nextStartedActivity
        // The share starts a chooser; the Intent it wraps in EXTRA_INTENT carries the merchant
        // link built on the server's base URL.
        assertEquals("${StandInServer.url()}merchants/100", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aMerchantPageThatCannotReachTheServerOffersToRetry() {
        // Stopped before launch, so the page's first load already fails.
        StandInServer.stop()
        val merchant = Screens.launch(MerchantActivity::class.java, MerchantActivity.newIntent(context, 100L, 0, true))
        Screens.awaitText(merchant, merchant.getString(R.string.snackbar_retry))
    }

    @Test
    fun aListHoldingTheMerchantsThreadsKeepsTheDescriptionAndSiteItsPageStored() {
        // Robolectric's package manager resolves nothing by default; this gives ACTION_VIEW
        // intents for http links an activity to resolve to.
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.org")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        fun openPage() = Screens.launch(MerchantActivity::class.java, MerchantActivity.newIntent(context, 100L, 0, true)).also { page ->
            Screens.awaitText(page, "4K monitor 27 inch 199")
            // The first lambda describes what the page showed when the wait fails, naming the
            // actual description and site.
            Screens.awaitUntil({ "description: ${page.descriptionView.text}, site: ${page.externalUrl}" }) {
                page.descriptionView.visibility == View.VISIBLE && page.descriptionView.text.toString() == "Screens, sound and cables" && page.visitSiteButton.isEnabled
            }
        }
        // The first visit stores the merchant's description and site.
        openPage()
        // Group 10's list loads threads of the same merchant, so the second visit shows whether
        // that load overwrote what the page stored.
        Screens.awaitText(Screens.launch(GroupDealsActivity::class.java, GroupDealsActivity.newIntent(context, 10L, 0, true)), "4K monitor 27 inch 199")

        val again = openPage()
        tap(again.visitSiteButton)
        // The button must open the site URL stored for merchant 100.
        assertEquals("https://gadgetbarn.test", shadowOf(again).nextStartedActivity.dataString)
    }

    /** The configuration sync stores the events the header reads (run as WorkManager runs it, off the main thread). */
    private fun syncConfiguration() {
        // Building the worker with the app's factory gives it whatever that factory supplies, as
        // WorkManager itself would.
        val factory = (context as Configuration.Provider).workManagerConfiguration.workerFactory
        Executors.newSingleThreadExecutor().submit<ListenableWorker.Result> {
            // doWork is a suspend function; runBlocking runs it to completion on the executor
            // thread, and get() waits for its Result.
            runBlocking { TestListenableWorkerBuilder<SyncConfigWorker>(context).setWorkerFactory(factory).build().doWork() }
        }.get()
    }

    @Test
    fun eventPageShowsTheEventsDealsUnderTheStoredEvent() {
        syncConfiguration()
        // Event 300 has to be among the events that the sync just stored.
        val intent = Intent(context, EventActivity::class.java).putExtra("com.tippingcanoe.mydealz.extra:event_id", 300L)
        val event = Screens.launch(EventActivity::class.java, intent)
        Screens.awaitText(event, "Noise cancelling headphones 129.99")
        Screens.awaitUntil { event.findViewById<TextView>(R.id.layout_activity_header_title).text.toString() == "Winter Sale" }
    }

    @Test
    fun aComingEventCountsDownToItsStartAndSharesItsLink() {
        // The configuration holds events as a list of maps; the cast lets the first one be changed
        // in place before the sync reads it.
        @Suppress("UNCHECKED_CAST")
        (StandInServer.store().configuration["events"] as List<MutableMap<String, Any?>>)[0].apply {
            // event_date is in seconds: now plus 30 × 86,400 seconds puts the event thirty days
            // ahead.
            put("event_date", System.currentTimeMillis() / 1000 + 30L * 86_400)
            put("pepper_url", "https://www.deals.test/events/300")
        }
        syncConfiguration()
        val event = Screens.launch(EventActivity::class.java,
            Intent(context, EventActivity::class.java).putExtra("com.tippingcanoe.mydealz.extra:event_id", 300L))
        Screens.awaitUntil { event.countdownView.visibility == View.VISIBLE && event.countdownView.text.isNotEmpty() }
        // Days, hours, minutes and seconds left, counting down.
        val shown = event.countdownView.text.toString()
        // Thirty days less the few seconds since event_date was set reads as 29 days 23:59; for
        // example, 2 seconds elapsed shows 29 days 23:59:58.
        assertTrue(shown, Regex("29 days 23:59:\\d\\d").matches(shown))
        // Each poll advances the main looper by 100 ms so the countdown's scheduled updates run,
        // until the shown text changes.
        Screens.awaitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); event.countdownView.text.toString() != shown }

        tap(event.shareButton)
        val chooser = shadowOf(event).nextStartedActivity
        // The share goes through a chooser whose wrapped Intent carries the pepper_url set above.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("https://www.deals.test/events/300",
            chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))
    }
}
