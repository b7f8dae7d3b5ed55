package app.search

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di.AppGraph
import app.network.ApiHost
import app.paging.Success
import app.search.suggestion.model.SearchSection
import app.search.suggestion.repository.SearchSectionRemoteDataStore
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.StandInServer

// What the search tab asks the server as the user types: the store the app's graph binds sends the
// criteria as JSON and maps the sections that match.
@RunWith(AndroidJUnit4::class)
class SearchSuggestionRemoteTest {
    @Before
    fun startServer() {
        ApiHost.url = StandInServer.start(0)
    }

    @After
    fun stopServer() = StandInServer.stop()

    @Test
    fun typedQueryGetsTheMatchingSections() {
        val store = AppGraph.get(SearchSectionRemoteDataStore::class.java)
        @Suppress("UNCHECKED_CAST")
        val sections = (runBlocking { store.fetchRemoteSections(SearchCriteria("fresh")) } as Success<List<SearchSection>>).value

        assertEquals(listOf("threads", "merchants"), sections.map { it.id })
        assertEquals(listOf("10 percent off groceries with code FRESH10"), sections[0].items.map { it.display.title })
        // A thread comes without a placeholder type and gets the history one; a shop keeps its own.
        assertEquals(ImagePlaceholderType.HISTORY, sections[0].items[0].display.imagePlaceholderType)
        assertEquals(ImagePlaceholderType.MERCHANT, sections[1].items[0].display.imagePlaceholderType)
        assertEquals(SearchSectionTemplate.TITLE_AND_SQUIRCLE_IMAGE, sections[1].items[0].display.template)
    }

    @Test
    fun aSearchLeftWhileItsRequestRunsEndsWithoutAFailure() {
        val store = AppGraph.get(SearchSectionRemoteDataStore::class.java)
        val answers = mutableListOf<Any>()
        runBlocking {
            val search = launch { answers += store.fetchRemoteSections(SearchCriteria("fresh")) }
            yield() // the request is on its way
            search.cancel() // the user leaves the search
            search.join()
        }
        // A cancelled search stops where it is and hands back nothing, not a timeout to show.
        assertEquals(emptyList<Any>(), answers)
    }
}
