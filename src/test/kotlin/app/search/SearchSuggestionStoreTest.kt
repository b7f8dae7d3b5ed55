/*
 * Tests the suggestions and history repositories as the real AppGraph wires them, against a
 * StandInServer. The first test collects getSuggestions until it gets a loaded, non-empty Success.
 * It then checks the search_list rows stored under the criteria's label and reads the same
 * sections back through the local store. The second test seeds history rows from the saved
 * search_section_item rows, with rising dates, plus one row whose destination does not exist. It
 * then reads the newest three.
 */
package app.search

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di.AppGraph
import app.network.ApiHost
import app.paging.LoadState
import app.paging.Success
import app.criteria.model.SearchHistoryItemEntity
import app.model.SortOrder
import app.search.history.SearchHistoryRepository
import app.search.suggestion.repository.SearchSectionLocalDataStore
import com.pelnono.database.PepperDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.StandInServer

// The search tab's suggestions as the app's graph joins them: the sections the server sends for a
// query are saved in the main database and shown from there, and read back from it later.
@RunWith(AndroidJUnit4::class)
class SearchSuggestionStoreTest {
    @Before
    fun startServer() {
        ApiHost.url = StandInServer.start(0)
    }

    @After
    fun stopServer() = StandInServer.stop()

    @Test
    fun fetchedSectionsAreSavedAndReadBack() = runBlocking {
        val criteria = SearchCriteria("fresh")
        // first skips the loading and empty emissions. The 30-second timeout makes a stalled flow
        // fail the test instead of hanging it.
        val shown = withTimeout(30_000) {
            AppGraph.get(SearchSuggestionRepository::class.java).getSuggestions(criteria)
                .first { it.state == LoadState.LOADED && (it.data as? Success)?.value?.isNotEmpty() == true }
        }
        val sections = (shown.data as Success).value
        assertEquals(listOf("threads", "merchants"), sections.map { it.analyticsId })
        assertEquals(listOf("10 percent off groceries with code FRESH10"), sections[0].items.map { it.title })

        val db = AppGraph.get(PepperDatabase::class.java).openHelper.readableDatabase
        // The criteria's label is the key in search_list_criteria_hash, and the two rows are one
        // per section, threads and merchants.
        db.query("SELECT search_list_section_id FROM search_list WHERE search_list_criteria_hash = ? ORDER BY search_list_order", arrayOf(criteria.label)).use {
            assertEquals(2, it.count)
        }
        // The local store is read on Dispatchers.IO, off the main thread the test body runs on.
        val stored = withContext(Dispatchers.IO) { AppGraph.get(SearchSectionLocalDataStore::class.java).getSections(criteria).first() }
        assertEquals(sections[1].items[0].destination.id, (stored as Success).value[1].items[0].destination.id)
    }

    @Test
    fun visitedItemsAreReadBackNewestFirstWithTheirDestinations() = runBlocking {
        val database = AppGraph.get(PepperDatabase::class.java)
        val sections = withTimeout(30_000) {
            AppGraph.get(SearchSuggestionRepository::class.java).getSuggestions(SearchCriteria("fresh"))
                .first { (it.data as? Success)?.value?.isNotEmpty() == true }
        }.let { (it.data as Success).value }
        // Each visited suggestion item is kept with its saved display and destination rows.
        database.openHelper.readableDatabase.query("SELECT * FROM search_section_item ORDER BY search_section_item_id").use {
            // Dates rise by one in item-id order, so a higher item id counts as a newer visit.
            var date = 0L
            while (it.moveToNext()) withContext(Dispatchers.IO) {
                database.searchHistoryDao().insert(SearchHistoryItemEntity(it.getString(0), ++date, it.getString(1), it.getString(2), null))
            }
        }
        // The assertion below expects this row to be missing from the history read back, even
        // though date 9 is newer than the seeded rows.
        withContext(Dispatchers.IO) { database.searchHistoryDao().insert(SearchHistoryItemEntity("gone", 9, "x", "no-such-destination", null)) }

        val history = withContext(Dispatchers.IO) { AppGraph.get(SearchHistoryRepository::class.java).getHistoryItems(SortOrder.DESCENDING, 3).first() }
        // The expected order is all suggestion items sorted by id and then reversed. This matches
        // newest-first, because the seeded dates followed the item ids.
        val titles = sections.flatMap { it.items }.sortedBy { it.id }.map { it.title }.reversed()
        assertEquals(titles, (history.data as Success).value.map { it.title })
    }
}
