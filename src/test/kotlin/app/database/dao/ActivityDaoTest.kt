/*
 * Writes two activities to a fresh in-memory copy of the app database. It then checks the read
 * flag before and after markAllRead, checks one stored field, and checks that a deleted id reads
 * back as null.
 */
package app.database.dao

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.criteria.model.Thread
import com.pelnono.database.PepperDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The activity feed: an activity read back by id, marked read with the rest, and deleted by id. */
@RunWith(AndroidJUnit4::class)
class ActivityDaoTest {
    /**
     * Built per test instance, so each test starts empty. Main-thread queries are allowed because
     * the DAO calls run directly on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), PepperDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun anActivityIsReadBackMarkedReadAndDeleted() {
        fun activity(id: Long) = Thread().apply { this.id = id; threadId = 10 + id; line1 = "Line $id"; created = id }
        db.activitiesDao().insertAll(listOf(activity(1), activity(2)))

        assertFalse(db.activitiesDao().findById(1).read)
        db.activitiesDao().markAllRead()
        val read = db.activitiesDao().findById(2)
        assertTrue(read.read)
        assertEquals("Line 2", read.line1)

        db.activitiesDao().deleteById(2)
        assertNull(db.activitiesDao().findById(2))
    }
}
