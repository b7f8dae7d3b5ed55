/*
 * Writes a user and its statistics in one call and sets the ignored flag with a separate update.
 * It then reads the profile back through the observing query, which pairs the users row with its
 * statistics. Unknown ids read as null.
 */
package app.database.dao

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.criteria.model.UserEntity
import app.criteria.model.UserStatisticsEntity
import app.feed.model.TitleStyle
import com.pelnono.database.PepperDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** A member's profile: the users row read back joined with its statistics, and the ignore flag. */
@RunWith(AndroidJUnit4::class)
class UserDaoTest {
    /**
     * JUnit builds a new instance for each test, so the database starts empty every time.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), PepperDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun aProfileReadsBackWithItsStatisticsAndIgnoreFlag() = runBlocking {
        val user = UserEntity().apply { id = 42; username = "anna"; titleStyle = TitleStyle.WITH_BACKGROUND_COLOR; canIgnore = true }
        val stats = UserStatisticsEntity().apply { id = 42; dealCount = 7; averageDealTemp = 123.5 }
        // Both rows carry id 42, the same id the read below asks for.
        db.userDao().insertWithStatistics(user, stats)
        // The entity never sets ignored, so the true read back below can only come from this
        // update.
        db.userDao().setIgnored(42, true)

        // The flow can emit null, as the check for id 43 shows, so the non-null assertion doubles
        // as a check that the row exists.
        val read = db.userDao().observeUserWithStatistics(42).first()!!
        assertEquals("anna", read.user.username)
        assertEquals(TitleStyle.WITH_BACKGROUND_COLOR, read.user.titleStyle)
        assertTrue(read.user.ignored)
        assertEquals(7, read.statistics.dealCount)
        // A delta of 0.0 demands the exact double that was stored.
        assertEquals(123.5, read.statistics.averageDealTemp, 0.0)
        assertNull(db.userDao().observeUserWithStatistics(43).first())
        // Only user 42 was inserted. The ids are converted with toList so they compare equal to a
        // List.
        assertEquals(listOf(42L), db.userDao().getAllUserIds().toList())
    }
}
