/*
 * Exercises two key-value DAOs whose implementations are built directly on a fresh test database:
 * account fields keyed by AccountField, and activity counters keyed by CounterType. Each test
 * writes values, changes them through one DAO call and reads them back, partly through Flows taken
 * with first().
 */
package app.db.dao

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.database.dao.DaoTestDatabase
import app.db.entity.AuthenticatedUserEntity
import app.db.entity.UserActivityCounterEntity
import app.db.model.AccountField
import app.db.model.CounterType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * Robolectric starts a plain Application instead of the app's own application class.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class PreferencesDaoTest {
    private lateinit var db: DaoTestDatabase

    @Before
    fun open() {
        // Built before each test and closed after it, so no values carry over between tests.
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), DaoTestDatabase::class.java)
            .allowMainThreadQueries().build()
    }

    @After
    fun close() = db.close()

    @Test
    fun accountFieldsAreStoredPerKeyAndCleared() = runBlocking {
        val dao = AuthenticatedUserDaoImpl(db)
        dao.insertAll(listOf(AuthenticatedUserEntity(AccountField.ACCESS_TOKEN, "t1"), AuthenticatedUserEntity(AccountField.USER_ID, "42")))
        // A second insert under ACCESS_TOKEN replaces t1 with t2, so a key holds one value.
        // USER_ID from the first batch stays.
        dao.insertAll(listOf(AuthenticatedUserEntity(AccountField.ACCESS_TOKEN, "t2")))

        assertEquals("t2", dao.findByKey(AccountField.ACCESS_TOKEN))
        // The value stored as the string "42" is read back as a Long through the flow.
        assertEquals(42L, dao.findByKeyAsLongFlow(AccountField.USER_ID).first())
        // A key that was never written reads as null.
        assertNull(dao.findByKey(AccountField.ACCESS_TOKEN_SECRET))

        // deleteAll clears every key, including USER_ID from the first batch.
        dao.deleteAll()
        assertNull(dao.findByKey(AccountField.USER_ID))
    }

    @Test
    fun incrementRaisesOnlyThatCounter() = runBlocking {
        val dao = UserActivityCounterDaoImpl(db)
        // The counters start at different values, so a change to the wrong one would show.
        dao.insert(UserActivityCounterEntity(CounterType.UNREAD_LORLAZA_NEWSLETTERS, 2))
        dao.insert(UserActivityCounterEntity(CounterType.UNSEEN_MESSAGES, 5))

        // Raises only the named counter, by one: 2 becomes 3 and the other stays at 5.
        dao.increment(CounterType.UNREAD_LORLAZA_NEWSLETTERS)

        assertEquals(3, dao.findByNameFlow(CounterType.UNREAD_LORLAZA_NEWSLETTERS).first().counter)
        assertEquals(5, dao.findByNameFlow(CounterType.UNSEEN_MESSAGES).first().counter)
    }
}
