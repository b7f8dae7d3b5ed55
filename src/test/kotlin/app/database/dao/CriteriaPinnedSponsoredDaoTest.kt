/*
 * Writes rows straight into the tables with a helper that fills the required columns, then reads
 * them back through the pinned and sponsored thread DAOs and SponsoredItemLocalDataStoreImpl.
 * Pinned rows come back per criteria hash, in position order, joined to their thread and user, and
 * without hidden threads. Sponsored slots come back per hash, get a thread once an ad fills them,
 * and are deleted by hash. The store test checks the same slots as domain items with their
 * destination.
 */
package app.database.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.criteria.model.CriteriaSponsoredThreadEntity
import app.criteria.model.Destination2
import app.database.SponsoredItemLocalDataStoreImpl
import app.feed.model.FeedRequest
import app.model.Failure.UnauthorizedFailure
import app.paging.Failure
import app.paging.Success
import com.pelnono.database.PepperDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/** The threads pinned on top of a criteria's list and its sponsored slots, as the Room thread store reads them. */
@RunWith(AndroidJUnit4::class)
class CriteriaPinnedSponsoredDaoTest {
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), PepperDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    /** Inserts a row, filling the NOT NULL columns not given with 0. */
    private fun insert(table: String, vararg values: Pair<String, Any>) {
        // Works on the raw SQLite handle below Room, so no entity classes are needed for these
        // tables.
        val sql = db.openHelper.writableDatabase
        val row = ContentValues()
        sql.query("PRAGMA table_info(`$table`)").use { c -> while (c.moveToNext()) if (c.getInt(3) == 1) row.put(c.getString(1), 0) }
        // Given values override those zeros. Strings stay strings; any other value must be a
        // Number and is stored as a Long, so 9 goes in as 9L.
        values.forEach { (k, v) -> if (v is String) row.put(k, v) else row.put(k, (v as Number).toLong()) }
        sql.insert(table, SQLiteDatabase.CONFLICT_ABORT, row)
    }

    private fun thread(id: Long) {
        // Every thread belongs to user 9, the user row the pinned test inserts.
        insert("threads", "threads_id" to id, "threads_user_id" to 9, "threads_title" to "thread $id")
    }

    private fun pinned(hash: String, threadId: Long, position: Int) = insert("criteria_pinned_thread",
        "criteria_pinned_thread_criteria_hash" to hash, "criteria_pinned_thread_thread_id" to threadId,
        "criteria_pinned_thread_position" to position, "criteria_pinned_thread_title" to "pin $threadId")

    @Test
    fun pinnedThreadsAreReadByCriteriaInPositionWithTheirUserLessTheHiddenOnes() = runBlocking {
        insert("users", "users_id" to 9, "users_username" to "ann")
        listOf(1L, 2L, 3L, 4L).forEach(::thread)
        // Under h, thread 2 is at position 1, thread 1 at 2 and thread 3 at 3; thread 4 is only
        // under other.
        pinned("h", 1, 2); pinned("h", 2, 1); pinned("h", 3, 3); pinned("other", 4, 1)
        // Marking thread 3 hidden is why only threads 2 and 1 come back for h.
        insert("pinned_threads_metadata", "pinned_threads_metadata_thread_id" to 3, "pinned_threads_metadata_hidden" to 1)
        val dao = db.criteriaPinnedThreadDao()

        val rows = dao.observeByKey("h").first()
        assertEquals(listOf(2L, 1L), rows.map { it.thread!!.id })
        assertEquals("pin 2", rows[0].criteriaPinnedThread!!.title)
        assertEquals("ann", rows[0].user!!.username)
        assertNull(rows[0].merchant)

        // deleteOlderThan drops the thread's pinned rows under every criteria; insertEntry drops a criteria's.
        dao.deleteOlderThan(2)
        assertEquals(listOf(1L), dao.observeByKey("h").first().map { it.thread!!.id })
        dao.insertEntry("h")
        assertEquals(emptyList<Any>(), dao.observeByKey("h").first())
        assertEquals(1, dao.observeByKey("other").first().size)
    }

    /**
     * Every slot has banner hash b, so its entry id is the criteria hash, then b, then the
     * position, as hb2 and hb5 show below.
     */
    private fun slot(hash: String, position: Int) = CriteriaSponsoredThreadEntity(criteriaHash = hash, bannerHash = "b",
        position = position, adUnitId = "unit", nativeAdFormatId = "format", customTargetingValues = null, title = "Ad $position",
        informationButtonDestinationHash = "d")

    @Test
    fun sponsoredSlotsAreReadByCriteriaAndGetTheirThreadOnceAnAdFillsThem() = runBlocking {
        thread(7)
        val dao = db.criteriaSponsoredThreadDao()
        dao.insertAll(listOf(slot("h", 5), slot("h", 2), slot("other", 1)))

        val slots = dao.observeByCriteriaHash("h").first()
        // Slots come back by position, 2 before 5, though they were inserted as 5 then 2; the slot
        // under other stays out.
        assertEquals(listOf("hb2", "hb5"), slots.map { it.criteriaSponsoredThreadEntity.entryId })
        assertNull(slots[0].threadEntity)

        // countByKeyAndTime puts the ad's thread into the slot of that id; an unknown id changes nothing.
        assertEquals(1, dao.countByKeyAndTime("hb5", 7, "utm"))
        assertEquals(0, dao.countByKeyAndTime("nope", 7, "utm"))
        // Index 1 is the position-5 slot, the one with entry id hb5.
        val filled = dao.observeByCriteriaHash("h").first()[1]
        assertEquals(7L, filled.threadEntity!!.id)
        assertEquals("utm", filled.criteriaSponsoredThreadEntity.threadUtm)

        // countByHash removes h's slots and returns 2, after which both of h's slots are gone
        // while the slot under other is kept.
        assertEquals(2, dao.countByHash("h"))
        assertEquals(emptyList<Any>(), dao.observeByCriteriaHash("h").first())
        assertEquals(1, dao.observeByCriteriaHash("other").first().size)
    }

    @Test
    fun theStoreShowsASlotWithItsInformationDestinationAndTheThreadAnAdPutInIt() = runBlocking {
        insert("users", "users_id" to 9, "users_username" to "ann")
        thread(7)
        db.destinationDao().insert(Destination2().apply { hash = "d"; destinationType = "url" })
        // The slots are stored under request.hash, the criteria hash the store looks them up by.
        val request = FeedRequest(query = "tv")
        db.criteriaSponsoredThreadDao().insertAll(listOf(slot(request.hash, 3)))
        val store = SponsoredItemLocalDataStoreImpl(db.destinationDao(), db.criteriaSponsoredThreadDao())

        // An id that matches no slot comes back as Failure(UnauthorizedFailure). The position-3
        // slot's id, request.hash + b3, gives Success(Unit).
        assertEquals(Failure(UnauthorizedFailure), store.updateSponsoredItem("nope", 7, null))
        assertEquals(Success(Unit), store.updateSponsoredItem(request.hash + "b3", 7, "utm"))
        val item = (store.getSponsoredItems(request).first() as Success).value.single()
        assertEquals(request.hash + "b3", item.id)
        assertEquals("d", item.destination.id)
        assertEquals(7L, item.content!!.thread.id)

        store.deleteSponsoredThreadList(request)
        assertEquals(Success(emptyList<Any>()), store.getSponsoredItems(request).first())
    }
}
