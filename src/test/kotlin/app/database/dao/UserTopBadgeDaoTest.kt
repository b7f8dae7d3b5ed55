/*
 * Checks that deleting top badges by a list of user ids removes every badge of those users and
 * leaves the rest. The test database and the DAO implementation are built by hand before each
 * test.
 */
package app.database.dao

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.criteria.model.UserTopBadge
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * Robolectric starts a plain Application instead of the app's own application class.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class UserTopBadgeDaoTest {
    private lateinit var db: DaoTestDatabase
    private lateinit var dao: UserTopBadgeDao

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), DaoTestDatabase::class.java)
            .allowMainThreadQueries().build()
        // The generated implementation is constructed directly on the test database.
        dao = UserTopBadgeDaoImpl(db)
    }

    @After
    fun close() = db.close()

    private fun badge(userId: Long, badgeId: Long) = UserTopBadge().apply { this.userId = userId; this.badgeId = badgeId }

    /**
     * Reads the user ids with raw SQL, sorted, so the check does not rely on the DAO's own
     * queries. The sequence ends when the cursor has no more rows.
     */
    private fun userIds(): List<Long> = db.query("SELECT users_top_badges_user_id FROM users_top_badges ORDER BY 1", null)
        .use { c -> generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList() }

    @Test
    fun deleteByUserIdsRemovesOnlyTheListedUsers() {
        // User 1 has two badges, and badge 10 belongs to users 1 and 2. The delete must therefore
        // match by user and not by badge.
        dao.insertAll(listOf(badge(1, 10), badge(1, 11), badge(2, 10), badge(3, 12)))

        dao.deleteByUserIds(listOf(1L, 3L))

        // User 2 had one badge, so a single id remains.
        assertEquals(listOf(2L), userIds())
    }
}
