/*
 * Checks the analytics DAO against an in-memory Room database. Events are read back oldest first
 * with their pixel row attached. A second insert under the same hash leaves one event with the new
 * counter. Deleting an event also removes its pixel row.
 */
package app.analytics.dao

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.analytics.entity.AnalyticsEventEntity
import app.analytics.entity.TrackingPixelEventEntity
import app.analytics.model.AnalyticsDestination
import com.pelnono.analytics.database.AnalyticsDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A plain Application: the DAO needs only a Context.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnalyticsEventDaoTest {
    /**
     * In memory, so each test instance starts with an empty database.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AnalyticsDatabase::class.java).build()
    private val dao = db.eventDao()

    @After
    fun close() = db.close()

    /**
     * Every event here is a tracking-pixel event, with a failure counter of 0 unless given.
     */
    private fun event(hash: String, date: Long, failures: Int = 0) =
        AnalyticsEventEntity(hash, AnalyticsDestination.TRACKING_PIXEL, date, failures)

    @Test
    fun storedEventIsReadBackOldestFirstWithItsPixel() = runBlocking {
        // "b" goes in first with the later date, so the read order shows sorting by date rather
        // than by insert order.
        dao.insertEventWithPixel(event("b", 200), TrackingPixelEventEntity("b", "https://px/b", "{}"))
        dao.insertEventWithPixel(event("a", 100), TrackingPixelEventEntity("a", "https://px/a", "{\"s\":1}"))

        val events = dao.getEvents(10)
        assertEquals(listOf("a", "b"), events.map { it.analyticsEvent.hash })
        assertEquals(AnalyticsDestination.TRACKING_PIXEL, events[0].analyticsEvent.type)
        assertEquals("https://px/a", events[0].trackingPixelEvent!!.url)
        // A pixel event has no ocular row, so that relation is null.
        assertNull(events[0].ocularEvent)
        assertEquals(2, dao.countEvents())
    }

    @Test
    fun updateKeepsTheRowAndDeleteCascadesToThePixel() = runBlocking {
        dao.insertEventWithPixel(event("a", 100), TrackingPixelEventEntity("a", "https://px/a", "{}"))
        // Same hash as the first insert; the read then shows a failure counter of 3.
        dao.insertEvent(event("a", 100, failures = 3))
        assertEquals(3, dao.getEvents(1).single().analyticsEvent.sendingFailedCounter)

        dao.deleteEvent("a")
        assertEquals(0, dao.countEvents())
        // The DAO offers no pixel count, so raw SQL on the table shows that the pixel row went
        // with its event.
        val left = db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM tracking_pixel_event")
        left.moveToFirst()
        assertEquals(0, left.getInt(0))
        left.close()
    }
}
