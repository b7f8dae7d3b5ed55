/*
 * Opens the deal page of thread 1001 with a description written into the server's store first,
 * then finds the description row in the page's list. One test taps the image at the spot where the
 * text layout draws it and reads the Intent the page starts. It then launches
 * FullscreenImageActivity with that Intent and waits for the picture to load. The other test
 * checks that animated images are sized to fit within the display width. A fixed screen qualifier
 * keeps layout positions the same on every run.
 */
package com.pelnono.apps.android.app.activity

import app.start.Screens
import app.start.Screens.awaitUntil
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.helpers.CommonHelpers
import app.network.ApiHost
import app.presentation.activity.BaseThreadActivity
import com.pelnono.apps.android.text.style.PepperImageURLSpan
import com.tippingcanoe.mydealz.R
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

// An image in a deal's description, tapped where the page shows it: the full-screen image screen opens with its URL and
// shows the picture loaded from the server.
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FullscreenImageActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Set in startServer, because the URL depends on the server's address, which exists only once
     * the server runs.
     */
    private lateinit var url: String

    @Before
    fun startServer() {
        ApiHost.url = StandInServer.start(0)
        // The image path is served by the same local server, so both the description and the
        // full-screen screen load the picture from it.
        url = ApiHost.url + "assets/app/emojis/android/64/smile.png"
    }

    @After
    fun stopServer() = StandInServer.stop()

    // The deal page of thread 1001, with the given description.
    private fun openDealPage(description: String): ActivityScenario<Activity> {
        // Writes the description into the store before launching, so the page's first load already
        // receives it; first fails if thread 1001 is missing.
        StandInServer.store().threads.first { it["thread_id"] == 1001L }["description"] = description
        return ActivityScenario.launch(BaseThreadActivity.createThreadIntent(context,
            CommonHelpers.createRequestHeader("screen_name", "home").build(), true, 1001L, 1L, -1L, false, false, null))
    }

    @Test
    fun anImageInADescriptionOpensFullScreen() {
        var intent: Intent? = null
        openDealPage("<p>In the box:</p><img src=\"$url\" data-width=\"64\" data-height=\"64\"/>").onActivity { page ->
            var text: TextView? = null
            // Each poll scrolls the list looking for a description row whose text contains the
            // image_description string; text stays null until one is bound, which keeps the wait
            // going.
            awaitUntil { text = page.findViewById<RecyclerView>(android.R.id.list)?.let { list -> Screens.scrollTo(list) { row ->
                row.findViewById<TextView>(R.id.thread_description)?.takeIf { it.text.contains(context.getString(R.string.image_description)) } } }; text != null }
            // A finger down and up on the image where the description's layout draws it.
            val shown = text!!
            awaitUntil { shown.isShown && shown.layout != null }
            // The text must hold exactly one PepperImageURLSpan; its start offset is where the
            // image sits.
            val start = (shown.text as Spanned).let { it.getSpanStart(it.getSpans(0, it.length, PepperImageURLSpan::class.java).single()) }
            val line = shown.layout.getLineForOffset(start)
            // Adding the padding turns layout coordinates into view coordinates; the extra pixel
            // puts the touch just inside the image's left edge rather than on it.
            val x = shown.totalPaddingLeft + shown.layout.getPrimaryHorizontal(start) + 1
            // Takes the vertical middle of the image's line; for example, a line from 0 to 64
            // gives y = paddingTop + 32.
            val y = shown.totalPaddingTop + (shown.layout.getLineTop(line) + shown.layout.getLineBottom(line)) / 2f
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
                // A down and an up at the same point and time form a tap that the view's touch
                // handling receives.
                shown.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), it, x, y, 0))
            }
            // Captured inside onActivity, then checked after the scenario callback returns.
            intent = shadowOf(page).nextStartedActivity
        }
        // Comparing both values as one list reports the class name and the extra together when
        // either one differs.
        assertEquals(listOf(FullscreenImageActivity::class.java.name, url),
            listOf(intent!!.component!!.className, intent!!.getStringExtra("com.tippingcanoe.mydealz.extra:image_url")))
        ActivityScenario.launch<FullscreenImageActivity>(intent).onActivity { activity ->
            awaitUntil { activity.imageView!!.drawable != null }
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the image view spans its parent's
            // width.
            assertEquals(-1, activity.imageView!!.layoutParams.width)
        }
    }

    @Test
    fun anAnimatedImageInADescriptionFitsThePage() {
        // The animated URL points at the same served image, so the span can load it.
        openDealPage("<img src=\"$url\" data-animated-url=\"$url\" data-width=\"64\" data-height=\"64\"/>").onActivity { page ->
            var images: List<ImageSpan> = emptyList()
            awaitUntil { images = page.findViewById<RecyclerView>(android.R.id.list)?.let { list -> Screens.scrollTo(list) { row ->
                (row.findViewById<TextView>(R.id.thread_description)?.text as? Spanned)?.let { it.getSpans(0, it.length, ImageSpan::class.java).toList() }?.takeIf { it.isNotEmpty() } } }.orEmpty(); images.isNotEmpty() }
            // Every ImageSpan's drawable must be at least 1 pixel wide and no wider than the
            // display; at xhdpi, w360dp is 720 pixels.
            assertTrue(images.all { it.drawable.bounds.width() in 1..page.resources.displayMetrics.widthPixels })
        }
    }
}
