/*
 * Checks two pruning queries on an in-memory copy of the app's Room database: removing thread-list
 * rows by list name, and removing comments by status. Each test inserts rows through one DAO,
 * deletes through it, and reads back what is left.
 */
package app.database.dao

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.criteria.model.CommentEntity
import app.criteria.model.SavedThreadUpdate
import com.pelnono.database.PepperDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/** The thread lists and comments that the logout clean-up prunes by list id and by status. */
@RunWith(AndroidJUnit4::class)
class ThreadListDaoTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own empty database.
     * Main-thread queries are allowed so the DAO calls can run straight on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), PepperDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    /**
     * Order is set to the thread id, so the three rows below differ in list and thread id only.
     */
    private fun entry(listId: String, threadId: Long) =
        SavedThreadUpdate().apply { this.listId = listId; this.threadId = threadId; order = threadId; query = "" }

    @Test
    fun savedThreadsListIsDroppedWhileOtherListsStay() {
        // Thread 1 is in both lists. getAll returning 3 shows that the hot row did not replace the
        // savedThreads row with the same thread id.
        db.threadListDao().insertOrReplaceAll(listOf(entry("savedThreads", 1), entry("savedThreads", 2), entry("hot", 1)))
        assertEquals(3, db.threadListDao().getAll().size)

        // The returned count is the number of rows removed, here the two savedThreads rows.
        assertEquals(2, db.threadListDao().deleteAllWithName("savedThreads"))
        val left = db.threadListDao().getAll()
        assertEquals(listOf("hot"), left.map { it.listId })
    }

    @Test
    fun commentsInModerationAreDeletedByStatus() {
        // Every comment shares thread 7 and user 3, so only the id and the status tell the
        // comments apart.
        fun comment(id: Long, status: String) =
            CommentEntity().apply { this.id = id; threadId = 7; userId = 3; this.status = status; permalink = "https://example.org/c/$id" }
        db.commentDao().insertAll(listOf(comment(1, "published"), comment(2, "moderation")))

        // Only comment 2 has this status, so exactly one row goes.
        assertEquals(1, db.commentDao().deleteByStatus("moderation"))
        assertNull(db.commentDao().getById(2))
        // Comment 1 survives with its fields unchanged.
        assertEquals("https://example.org/c/1", db.commentDao().getById(1).permalink)
    }
}
