/*
 * Inserts three groups and their places in two lists, then reads the groups of one list by its id.
 * It also checks that deleting a group takes it out of that list's result.
 */
package app.database.dao

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.criteria.model.GroupListEntity
import app.criteria.model.GroupListItemEntity
import com.pelnono.database.PepperDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The groups a group list shows: the groups rows joined through group_lists by list id. */
@RunWith(AndroidJUnit4::class)
class GroupDaoTest {
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), PepperDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    private fun group(id: Long, title: String) = GroupListEntity().apply { this.id = id; this.title = title; iconListUrl = "https://example.org/$id.png" }

    private fun listed(listId: String, groupId: Long, order: Long) =
        GroupListItemEntity().apply { this.listId = listId; this.groupId = groupId; this.order = order }

    @Test
    fun aGroupListReadsBackItsGroupsOnly() = runBlocking {
        db.groupDao().insertAll(listOf(group(1, "Electronics"), group(2, "Travel"), group(3, "Food")))
        // deals holds groups 1 and 3; group 2 is only in other and must not show up.
        db.groupListDao().insertAll(listOf(listed("deals", 1, 0), listed("deals", 3, 1), listed("other", 2, 0)))

        val groups = db.groupDao().observeByHash("deals").first()
        // Sorted before comparing, so the check does not depend on the order the query returns
        // rows in.
        assertEquals(listOf("Electronics", "Food"), groups.map { it.title }.sorted())
        assertEquals("https://example.org/3.png", groups.first { it.id == 3L }.iconListUrl)

        db.groupDao().deleteById(3)
        assertEquals(listOf("Electronics"), db.groupDao().observeByHash("deals").first().map { it.title })
    }
}
