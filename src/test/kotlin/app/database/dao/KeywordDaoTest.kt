/*
 * Runs KeywordDaoImpl against the hand-built DaoTestDatabase instead of the app database. One test
 * deletes keywords that no list names; the other re-inserts a keyword, which puts its flag back to
 * 0.
 */
package app.database.dao

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.criteria.model.KeywordEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class KeywordDaoTest {
    private lateinit var db: DaoTestDatabase
    private lateinit var dao: KeywordDao

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), DaoTestDatabase::class.java)
            .allowMainThreadQueries().build()
        // The DAO implementation is built directly on the test database, since DaoTestDatabase
        // declares no DAO getters.
        dao = KeywordDaoImpl(db)
    }

    @After
    fun close() = db.close()

    private fun keyword(hash: String) = KeywordEntity().apply { this.hash = hash; label = hash; temperature = 100 }

    private fun flagOf(hash: String): Int =
        db.query("SELECT keywords_flag FROM keywords WHERE keywords_hash = ?", arrayOf(hash)).use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun deleteOrphansKeepsKeywordsThatAListNames() {
        dao.insertAll(listOf(keyword("a"), keyword("b"), keyword("c")))
        db.openHelper.writableDatabase.execSQL("INSERT INTO keyword_lists VALUES ('subscribed', 'b', 0)")

        // a and c appear in no keyword_lists row, so 2 rows are deleted and b stays.
        assertEquals(2, dao.deleteOrphans())
        db.query("SELECT keywords_hash FROM keywords", null).use {
            assertEquals(1, it.count); it.moveToFirst(); assertEquals("b", it.getString(0))
        }
    }

    @Test
    fun reinsertingAKeywordResetsItsFlag() {
        dao.insertAll(listOf(keyword("a")))
        dao.updateFlag("a", 4096)
        assertEquals(4096, flagOf("a"))

        // Inserting the same hash again replaces the row, so flag 4096 is gone and deleteAll then
        // finds one row, not two.
        dao.insertAll(listOf(keyword("a")))
        assertEquals(0, flagOf("a"))
        assertEquals(1, dao.deleteAll())
    }
}
