/*
 * Stores a destination, a link to it and the exploration rows by raw SQL. It then checks the
 * link's hash lookup, the destination details and their conversion by
 * AppHelpers.toDestinationCriteria. A second test stores only a link and gets null from both
 * lookups.
 */
package app.database.dao

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.criteria.model.Destination2
import app.criteria.model.DestinationUrlEntity
import app.feed.model.FeedSort
import app.ixdetix.AppHelpers
import com.pelnono.database.PepperDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The destination tables a deep link and a push are resolved through: a link stored with its
 * destination hash, the destination row, and its exploration definition.
 */
@RunWith(AndroidJUnit4::class)
class DestinationDaoTest {
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), PepperDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    private fun storeLink(url: String, hash: String) =
        db.destinationUrlDao().insert(DestinationUrlEntity().apply { this.url = url; this.hash = hash; syncDate = 1L })

    @Test
    fun aStoredLinkResolvesToItsDestinationAndExploration() {
        db.destinationDao().insert(Destination2().apply {
            hash = "d1"; destinationType = "exploration"; explorationDefinitionHash = "e1"; utmThreadList = "home"
        })
        storeLink("https://example.org/deals/hot", "d1")
        val sqlite = db.openHelper.writableDatabase
        // Inserted by column position: e1 links to top display t1 and criteria c1, with section
        // deals, which the exploration checks read back.
        sqlite.execSQL("INSERT INTO exploration_definition VALUES (?, ?, ?, ?)", arrayOf("e1", "t1", "c1", "deals"))
        sqlite.execSQL("INSERT INTO top_display VALUES (?, ?, ?, ?)", arrayOf("t1", "Hot deals", null, "default"))
        // Tab hot is what comes back as FeedSort.HOT, and group id 7 as the criteria's groupId.
        sqlite.execSQL("INSERT INTO criteria (criteria_hash, criteria_tab, criteria_group_id) VALUES (?, ?, ?)", arrayOf("c1", "hot", 7L))

        assertEquals("d1", db.destinationDao().findHashByUrl("https://example.org/deals/hot"))
        val details = db.destinationDao().findByHash("d1")!!
        assertEquals("exploration", details.destination.destinationType)
        assertEquals("home", details.destination.utmThreadList)
        // No thread id was set on this destination, and it reads back as -1.
        assertEquals(-1L, details.destination.threadId)

        // toDestinationCriteria returns a nullable value; !! throws if the exploration rows did
        // not resolve.
        val exploration = AppHelpers.toDestinationCriteria(details.exploration)!!
        assertEquals("Hot deals", exploration.topDisplay.title)
        assertEquals(FeedSort.HOT, exploration.criteria.sort)
        assertEquals(7L, exploration.criteria.groupId)
        assertEquals("deals", exploration.section)
    }

    @Test
    fun aLinkWhoseDestinationIsGoneResolvesToNothing() {
        storeLink("https://example.org/gone", "d2")

        // The link row exists but destination d2 does not, so both lookups give null: the link
        // alone does not resolve.
        assertNull(db.destinationDao().findHashByUrl("https://example.org/gone"))
        assertNull(db.destinationDao().findByHash("d2"))
    }
}
