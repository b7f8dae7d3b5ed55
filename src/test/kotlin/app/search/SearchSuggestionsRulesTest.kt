package app.search

import app.dispatch.DispatcherProvider
import app.feed.model.RegulationModel
import app.inmemorycache.VisitedKeyStore
import app.model.Failure
import app.model.SortOrder
import app.paging.LoadState
import app.paging.Loadable
import app.paging.Result
import app.paging.Success
import app.search.history.SearchHistoryRepository
import app.search.suggestion.mapper.SearchItemMapper
import app.search.suggestion.mapper.SearchSectionMapperImpl
import app.search.suggestion.repository.SearchSectionLocalDataStore
import app.search.suggestion.repository.SearchSectionRemoteDataStore
import app.search.suggestion.repository.SearchSuggestionRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import app.paging.Failure as Error
import app.search.suggestion.model.SearchSection as StoredSection

/**
 * Checks the suggestion repository and the use case without Android or a server. Stores is a
 * single fake that stands in for both the remote and the local store. Its remote side counts calls
 * and returns a fixed answer. Its local side keeps saved sections in a MutableStateFlow, which
 * getSections maps to Success, so a save is seen by anyone already reading. The use-case test
 * replaces both repositories with inline objects.
 */
class SearchSuggestionsRulesTest {

    private val dispatchers = object : DispatcherProvider {
        // With Unconfined, every coroutine the repository starts runs right away on the
        // runBlocking thread, so no real thread switch happens.
        override val mainDispatcher = Dispatchers.Unconfined
        override val ioDispatcher = Dispatchers.Unconfined
        override val defaultDispatcher = Dispatchers.Unconfined
    }

    private val noItems = object : SearchItemMapper {
        // The sections used here have no items, so the mapper is never reached. If it were called,
        // the test would fail with this error.
        override fun convert(input: app.search.suggestion.model.SearchSectionItem): SearchSectionItem = error("no items here")
    }

    private inner class Stores(private val remoteAnswer: Result<List<StoredSection>, Failure>) :
        SearchSectionRemoteDataStore, SearchSectionLocalDataStore {
        var remoteCalls = 0
        /**
         * The flow starts as an empty list, so the local side's first emission is an empty Success
         * before any save. That is why the tests wait for a non-empty one.
         */
        val saved = MutableStateFlow<List<StoredSection>>(emptyList())

        override suspend fun fetchRemoteSections(criteria: SearchCriteria?): Result<List<StoredSection>, Failure> {
            remoteCalls++
            return remoteAnswer
        }

        override suspend fun getSections(criteria: SearchCriteria?): Flow<Result<List<StoredSection>, Failure>> =
            saved.map { Success(it) }

        override suspend fun saveSections(criteria: SearchCriteria?, sections: List<StoredSection>): Result<Int, Failure> {
            // The saved value is overwritten and criteria is ignored, so every query shares one
            // slot.
            saved.value = sections
            return Success(sections.size)
        }
    }

    private fun repository(stores: Stores) =
        SearchSuggestionRepositoryImpl(dispatchers, stores, stores, VisitedKeyStore(), SearchSectionMapperImpl(noItems))

    @Test
    fun remoteSectionsAreSavedShownAndFetchedOncePerQuery() = runBlocking {
        val stores = Stores(Success(listOf(StoredSection("groups", "Groups", emptyList(), null, "groups"))))
        val repository = repository(stores)

        // The wait is for a loaded, non-empty answer, because the first emissions can be the empty
        // saved list or a loading state.
        val loaded = repository.getSuggestions(SearchCriteria("pho")).first { it.state == LoadState.LOADED && (it.data as Success).value.isNotEmpty() }
        assertEquals(listOf(SearchSection.SuggestionSection("Groups", emptyList(), "groups")), (loaded.data as Success).value)

        // The second query for "pho" is already loaded in its first emission, and remoteCalls
        // stays at 1. This shows the repository does not fetch the remote store again for the same
        // criteria.
        val again = repository.getSuggestions(SearchCriteria("pho")).first()
        assertEquals(Loadable(Success(listOf(SearchSection.SuggestionSection("Groups", emptyList(), "groups"))), LoadState.LOADED), again)
        assertEquals(1, stores.remoteCalls)
    }

    @Test
    fun aFailedRemoteFetchEndsAsALoadedFailure() = runBlocking {
        val repository = repository(Stores(Error(Failure.NetworkConnection)))

        // Only the Error emission is awaited, and it must arrive marked LOADED and not as a
        // loading state.
        val failed = repository.getSuggestions(SearchCriteria("pho")).first { it.data is Error }
        assertEquals(Loadable(Error(Failure.NetworkConnection), LoadState.LOADED), failed)
    }

    @Test
    fun anEmptyQueryPutsTheHistoryBeforeTheSuggestions() = runBlocking {
        val visited = SearchSectionItem("1", "phone", null, SearchSectionTemplate.TITLE, ImagePlaceholderType.HISTORY, RegulationModel("1", "search"), null)
        val suggestions = listOf(SearchSection.SuggestionSection("Deals", emptyList(), "threads"))
        val useCase = GetSearchSuggestionsUseCaseImpl(
            object : SearchSuggestionRepository {
                override suspend fun getSuggestions(searchCriteria: SearchCriteria?) =
                    flowOf(Loadable(Success(suggestions), LoadState.LOADED))
            },
            object : SearchHistoryRepository {
                override suspend fun getHistoryItems(sortOrder: SortOrder, limit: Int?): Flow<Loadable<Result<List<SearchSectionItem>, Failure>>> {
                    // These checks hold the use case to asking for the newest three history items.
                    assertEquals(SortOrder.DESCENDING, sortOrder)
                    assertEquals(3, limit)
                    return flowOf(Loadable(Success(listOf(visited)), LoadState.LOADED))
                }
                override suspend fun deleteHistoryItem(itemId: String): Result<Unit, Failure> = error("unused")
                override suspend fun clearHistory(): Result<Unit, Failure> = error("unused")
            }
        )

        // A null criteria stands for an empty query. The test reads only the first combined
        // emission.
        val sections = (useCase(null).take(1).toList().single().data as Success).value
        // The history items are wrapped in one HistorySection placed first, followed by the
        // suggestion sections unchanged.
        assertEquals(listOf(SearchSection.HistorySection(listOf(visited))) + suggestions, sections)
        assertTrue(sections.first() is SearchSection.HistorySection)
    }
}
