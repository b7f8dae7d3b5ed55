/*
 * Opens deal 1001 without signing in, expands its details, then taps share, the groups count, the
 * deal image and the event row. The intents those taps start are collected and checked after the
 * page closes. The groups intent is then launched to show the thread's single group. until polls
 * the page while idling the main looper, and shown scrolls the list to the first row holding a
 * view.
 */
package app.presentation.activity

import app.start.Screens.tap
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.testing.WorkManagerTestInitHelper
import app.helpers.CommonHelpers
import app.network.ApiHost
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.app.activity.EventActivity
import com.pelnono.apps.android.app.activity.FullscreenImageActivity
import com.pelnono.apps.android.app.activity.ThreadGroupsActivity
import com.tippingcanoe.mydealz.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.start.Screens
import standin.StandInServer

// The deal page's extras as a reader taps them: share (the chooser with the thread's link), the thread's groups, the
// deal's image full screen, and the row of the event the deal belongs to.
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ThreadPageExtrasTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun stop() = StandInServer.stop()

    /**
     * Polls every 20 ms for up to 30 seconds, idling the main looper each time so callbacks posted
     * from network threads run; the check is evaluated once more, so the assertion fails if it is
     * still false.
     */
    private fun until(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30000
        while (!check() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(check())
    }

    /** The view with that id in the first row of the page's list that has it, scrolled into sight as the screen lays it out. */
    private fun Activity.shown(id: Int): View? = findViewById<RecyclerView>(android.R.id.list)?.let { list -> Screens.scrollTo(list) { it.findViewById<View>(id) } }

    @Test
    fun theDealPageSharesShowsItsGroupsAndEventAndOpensItsImage() {
        // The app's WorkManager configuration is used, so workers come from the app's factory.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, (context as PepperApplication).workManagerConfiguration)
        ApiHost.url = StandInServer.start(0)
        // The image URL points at the server's own asset, so the page can load the deal image from
        // it.
        val image = StandInServer.url() + "assets/app/emojis/android/64/smile.png"
        StandInServer.store().threads.first { it["thread_id"] == 1001L }["icon_detail_url"] = image
        val started = mutableListOf<Intent>()
        ActivityScenario.launch<Activity>(BaseThreadActivity.createThreadIntent(context,
            CommonHelpers.createRequestHeader("screen_name", "home").build(), true, 1001L, 1L, -1L, false, false, null)).onActivity { page ->
            // The thread's details (dates, groups) show below its description once it is expanded.
            until { page.shown(R.id.show_more) != null }
            tap(page.shown(R.id.show_more)!!)
            // Share and groups appear only after show_more has expanded the thread.
            until { page.shown(R.id.thread_share_button_with_text) != null && page.shown(R.id.thread_group_count_container) != null }
            tap(page.shown(R.id.thread_share_button_with_text)!!)
            tap(page.shown(R.id.thread_group_count_container)!!)
            tap(page.findViewById<View>(R.id.deal_thread_image))
            until { (page.shown(R.id.event_title) as TextView?)?.text == "Winter Sale" }
            // The event title itself may not take clicks, so the walk climbs its parents to the
            // first one that has a click listener.
            tap(generateSequence(page.shown(R.id.event_title)) { it.parent as? View }.first { it.hasOnClickListeners() })
            // The started activities are drained until nextStartedActivity returns null, so no
            // tap's intent is left in the queue.
            generateSequence { shadowOf(page).nextStartedActivity }.forEach { started += it }
        }
        // Sharing goes through a chooser; the intent inside it carries the thread's link and
        // title.
        val share = started.single { it.action == Intent.ACTION_CHOOSER }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(StandInServer.url() + "threads/1001", "Noise cancelling headphones 129.99"),
            listOf(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_SUBJECT)))
        val groups = started.single { it.component?.className == ThreadGroupsActivity::class.java.name }
        val fullscreen = started.single { it.component?.className == FullscreenImageActivity::class.java.name }
        // Exactly one intent must target each screen; the event intent carries event id 300, and
        // −1 is returned if the extra is missing.
        assertEquals(300L, started.single { it.component?.className == EventActivity::class.java.name }.getLongExtra("com.tippingcanoe.mydealz.extra:event_id", -1))
        assertEquals(image, fullscreen.getStringExtra("com.tippingcanoe.mydealz.extra:image_url"))
        ActivityScenario.launch<Activity>(groups).onActivity { groups ->
            until { groups.shown(R.id.group_name) != null }
            assertEquals("Electronics", Screens.scan(groups.findViewById(android.R.id.list)) { it.findViewById<TextView>(R.id.group_name)?.text?.toString() }.single())
        }
    }
}
