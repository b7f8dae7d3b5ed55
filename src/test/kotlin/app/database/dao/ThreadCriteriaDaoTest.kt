/*
 * Drives criteriaThreadListDao through its upsertSnapshot write and reads the list back in both
 * sort directions. A helper passes every DAO the write needs, with empty lists for the parts not
 * under test. A refresh page replaces the list and a later page appends to it; users come back per
 * thread and pinned threads are left out. The second test writes an orphan list with no order
 * entry through insertAllRows, then deletes a list together with its related rows.
 */
package app.database.dao

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.criteria.model.CriteriaPinnedThreadEntity
import app.criteria.model.CriteriaThreadListEntity
import app.criteria.model.CriteriaThreadListOrderEntity
import app.criteria.model.ThreadEntity
import app.database.model.CriteriaGroupRelation
import app.feed.model.TitleStyle
import app.model.SortOrder
import com.pelnono.database.PepperDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The criteria thread lists (the main database's criteriaThreadListDao): a page written as the
 * thread store writes it and read back in list order with its users, and the deletes of a list and
 * of the lists that the start-up clean-up finds without a sort order.
 */
@RunWith(AndroidJUnit4::class)
class ThreadCriteriaDaoTest {
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), PepperDatabase::class.java)
        .allowMainThreadQueries().build()
    private val dao = db.criteriaThreadListDao()

    @After
    fun close() = db.close()

    private fun thread(id: Long, userId: Long) = ThreadEntity().apply { this.id = id; this.userId = userId; title = "Thread $id" }

    /**
     * Arguments are positional: id, username, then title style WITH_BACKGROUND_COLOR, which reads
     * back with the user.
     */
    private fun user(id: Long, name: String) =
        CriteriaGroupRelation(id, name, null, TitleStyle.WITH_BACKGROUND_COLOR, true, null, null, null, 0, null, null)

    /**
     * The sort value is a string, so rows are ordered as text: 000 < 001 < 002 < 003.
     */
    private fun listed(hash: String, threadId: Long, sortValue: String) = CriteriaThreadListEntity(hash, threadId, sortValue, 1000, null)

    /**
     * Always writes a DESCENDING order entry for the hash and passes the ids of the given threads.
     * Every other list is empty and the trailing values are null.
     */
    private suspend fun page(hash: String, refresh: Boolean, rows: List<CriteriaThreadListEntity>, pinned: List<CriteriaPinnedThreadEntity>,
                             threads: List<ThreadEntity>, users: List<CriteriaGroupRelation>) =
        dao.upsertSnapshot(hash, "", refresh, SortOrder.DESCENDING, null, db.threadGroupDao(), db.criteriaThreadListOrderDao(),
            db.criteriaPinnedThreadDao(), db.criteriaSponsoredThreadDao(), db.criteriaListBannerDao(), db.bannerDao(),
            db.priceComparisonTitleDao(), db.priceComparisonProductDao(), db.searchHistoryDao(), db.searchDisplayDao(),
            db.ocularOnClickEventDao(), CriteriaThreadListOrderEntity(hash, SortOrder.DESCENDING, 1000), threads.map { it.id },
            rows, pinned, threads, users, emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(),
            emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), null, null, null)

    @Test
    fun aPageReadsBackInListOrderWithItsUsersLessItsPinnedThreads() = runBlocking {
        // Sort values: thread 1 is 001, thread 2 is 003 and thread 3 is 002, and thread 3 is also
        // pinned.
        page("h", true, listOf(listed("h", 1, "001"), listed("h", 2, "003"), listed("h", 3, "002")),
            listOf(CriteriaPinnedThreadEntity("h", 3, 0, 1000, "Pinned", null)), listOf(thread(1, 7), thread(2, 8), thread(3, 7)),
            listOf(user(7, "ann")))
        // The next page brings thread 4 and the user again under a new name: the user is updated.
        page("h", false, listOf(listed("h", 4, "000")), emptyList(), listOf(thread(4, 7)), listOf(user(7, "anna")))

        val descending = dao.observeByHash("h").first()
        // Descending by sort value gives 2 (003), 1 (001), 4 (000); thread 3 is missing because it
        // is pinned.
        assertEquals(listOf(2L, 1L, 4L), descending.map { it.thread!!.id })
        assertEquals(listOf(4L, 1L, 2L), dao.observeListByHash("h").first().map { it.thread!!.id })
        // Thread 2 has user 8, which was never written, so no user comes back.
        assertNull(descending[0].user)
        assertEquals("anna", descending[1].user!!.username)
        assertEquals(TitleStyle.WITH_BACKGROUND_COLOR, descending[1].user!!.titleStyle)

        // A first page again starts the list over.
        page("h", true, listOf(listed("h", 2, "001")), emptyList(), listOf(thread(2, 8)), emptyList())
        assertEquals(listOf(2L), dao.observeByHash("h").first().map { it.thread!!.id })
    }

    @Test
    fun theCleanUpDropsOnlyListsWithoutASortOrderAndAListGoesWithItsRows() = runBlocking {
        page("kept", true, listOf(listed("kept", 1, "001")), listOf(CriteriaPinnedThreadEntity("kept", 2, 0, 1000, "Pinned", null)),
            listOf(thread(1, 7), thread(2, 7)), emptyList())
        // Rows for orphan, along with thread 3, are written with no order entry for that hash,
        // unlike page, which always writes one.
        dao.insertAllRows(listOf(listed("orphan", 1, "001"), listed("orphan", 3, "002")), emptyList(), listOf(thread(3, 7)),
            emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(),
            emptyList(), emptyList(), emptyList())

        // orphan has two rows and no order entry, while kept has one of each. count gives 2, and
        // countByHash gives 0 for orphan and 1 for kept.
        assertEquals(2, dao.count())
        assertEquals(0, dao.countByHash("orphan"))
        assertEquals(1, dao.countByHash("kept"))

        // The order, pinned, sponsored and banner DAOs are passed so the list's rows in those
        // tables are deleted along with it.
        dao.deleteListByCriteriaHash("kept", db.criteriaThreadListOrderDao(), db.criteriaPinnedThreadDao(),
            db.criteriaSponsoredThreadDao(), db.criteriaListBannerDao())
        assertEquals(0, dao.countByHash("kept"))
        assertNull(db.criteriaThreadListOrderDao().findByKey("kept"))
        // The pinned rows went with the list, so the pinned clean-up finds none left to drop.
        assertEquals(0, db.criteriaPinnedThreadDao().count())
    }
}
