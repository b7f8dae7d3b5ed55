/*
 * Turns search text into a displayable list of suggestion sections and forwards clicks as one-shot
 * navigation events. submitNewQuery feeds a conflated query channel. A background collector starts
 * one search job per query and cancels the previous job, so only the latest query keeps searching.
 * Each job's load updates go into a second conflated channel, whose collector maps them into view
 * states. Analytics calls run in their own idling coroutines.
 */
package app.search.suggest

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.Failure as DomainError
import com.tippingcanoe.mydealz.R
import app.image.mapper.PlaceholderMapper
import app.image.mapper.ProfileImageMapper
import app.livedata.SingleLiveEvent
import app.logging.logError
import app.logging.logVerbose
import app.onboarding.model.ListItem
import app.paging.Failure
import app.paging.Loadable
import app.paging.LoadState
import app.paging.Result
import app.paging.Success
import app.presentation.adapter.IdProvider
import app.search.GetSearchSuggestionsUseCase
import app.search.SearchCriteria
import app.search.SearchSection
import app.toSectionItemDisplayModel
import app.ui.display.StringLiteral
import app.ui.display.StringResource
import app.ui.viewmodel.IdlingViewModel
import model.SectionDisplayModel
import model.SectionItemDisplayModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.CONFLATED
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect
import timber.log.Timber

class SearchSuggestionsViewModel(
    private val getSearchSuggestions: GetSearchSuggestionsUseCase,
    private val uniqueIdProvider: IdProvider,
    private val imageModelTransformer: PlaceholderMapper,
    private val errorTransformer: ProfileImageMapper,
    private val searchSuggestionsAnalyticsHelper: SearchSuggestionsAnalyticsHelper
) : IdlingViewModel() {

    /**
     * Starts as Empty in init; background collectors update it with postValue because they run off
     * the main thread.
     */
    private val mutableState = MutableLiveData<SearchSuggestionsViewState>()
    val state: LiveData<SearchSuggestionsViewState> = mutableState

    /**
     * Set through value, so the callers that emit actions must run on the main thread.
     */
    private val mutableEvents = SingleLiveEvent<SearchAction>()
    val events: LiveData<SearchAction> = mutableEvents

    /**
     * Search currently feeding suggestionsChannel; cancelled and replaced whenever new criteria
     * arrive.
     */
    private var searchJob: Job? = null
    /**
     * CONFLATED keeps only the newest unread item: if "ab", "abc" and "abcd" are sent before the
     * collector resumes, only "abcd" is searched. A null element means the query was cleared.
     */
    private val queryChannel = Channel<SearchCriteria?>(CONFLATED)
    /**
     * If mapping falls behind, intermediate load updates are dropped and only the latest one is
     * mapped.
     */
    private val suggestionsChannel =
        Channel<Loadable<Result<List<SearchSection>, DomainError>>>(CONFLATED)
    /**
     * Query of the most recently started search, "" when cleared; reported as the section name on
     * suggestion clicks.
     */
    private var lastQuery: String = ""

    init {
        mutableState.value = SearchSuggestionsViewState.Empty

        launchIdling(Dispatchers.Default) {
            suggestionsChannel
                .consumeAsFlow()
                .buffer(CONFLATED)
                .collect {
                    onSuggestionsReceived(it)
                }
        }

        launchIdling(Dispatchers.Default) {
            queryChannel.consumeAsFlow()
                .collect { criteria ->
                    // a new query cancels the search still running for the previous one
                    searchJob?.cancel()
                    // Each emission of the use case flow is forwarded, whether it is an
                    // in-progress update or a final one.
                    searchJob = launchIdling(Dispatchers.Default) {
                        onQuerySubmitted(criteria).collect {
                            suggestionsChannel.send(it)
                        }
                    }
                }
        }
    }

    /**
     * The navigation event is emitted before the query is logged in the background.
     */
    fun onQueryConfirmed(query: String) {
        mutableEvents.value = SearchAction.ShowSearchResults(query)

        launchIdling {
            searchSuggestionsAnalyticsHelper.logSearchQuery(query)
        }
    }

    fun submitNewQuery(query: String) {
        launchIdling {
            // A query of exactly one code point sends nothing and keeps the current suggestions:
            // "a" is ignored and "ab" searches. A single emoji made of two UTF-16 chars also
            // counts as one code point.
            if (query.isEmpty()) {
                queryChannel.send(null)
            } else if (query.codePointCount(0, query.length) > 1) { // two or more symbols
                queryChannel.send(SearchCriteria(query))
            }
        }
    }

    fun logSearchSuggestionsScreenView(activity: Activity) {
        launchIdling {
            searchSuggestionsAnalyticsHelper.trackActivityStop(activity)
        }
    }

    fun onHistoryButtonClicked() {
        mutableEvents.value = SearchAction.OpenSearchHistory
        launchIdling {
            searchSuggestionsAnalyticsHelper.logSessionStart()
        }
    }

    /**
     * lastQuery belongs to the latest started search, which may be newer than the results on
     * screen.
     */
    fun onSectionItemClicked(dataHolder: SectionItemDisplayModel.DataHolder) {
        mutableEvents.value = SearchAction.OpenDestination(dataHolder.destination)
        launchIdling {
            searchSuggestionsAnalyticsHelper.logSearchSuggestionVisitEvent(
                screenName = "search_suggest",
                sectionName = lastQuery,
                suggestionName = dataHolder.sectionAnalyticsId,
                suggestionType = dataHolder.itemTitle,
                hash = dataHolder.analyticsOnClickEventHash
            )
        }
    }

    /**
     * A successful update flattens the sections into one list, each header followed by its items,
     * so sections of 2 and 3 items give 7 entries. An empty success posts EmptyState only once
     * loading is LOADED; an empty in-progress update leaves the state unchanged.
     */
    private fun onSuggestionsReceived(loadable: Loadable<Result<List<SearchSection>, DomainError>>) {
        when (loadable.data) {
            // successful search with data
            is Success -> {
                val suggestionsList = loadable.data.value
                if (suggestionsList.isNotEmpty()) {
                    Timber.logVerbose(
                        "SearchSuggestionsViewModel",
                        "Search returned ${suggestionsList.size} suggestion sections"
                    )
                    val uiListItems = mutableListOf<ListItem>()
                    var uiSection: SectionDisplayModel
                    suggestionsList.forEach { section ->
                        val sectionItems = mutableListOf<ListItem>()

                        when (section) {
                            is SearchSection.SuggestionSection -> {
                                uiSection = SectionDisplayModel(
                                    uniqueIdProvider.getIdForClass(
                                        section.title,
                                        SearchSection.SuggestionSection::class.java
                                    ),
                                    StringLiteral(section.title)
                                    ,
                                    section.analyticsId,
                                    false
                                )
                            }

                            is SearchSection.HistorySection -> {
                                // Uses a fixed string resource and the analytics id "history"; the
                                // last flag is true here and false for suggestion sections.
                                val title = StringResource(R.string.fragment_search_suggestion_history_section_title)
                                uiSection = SectionDisplayModel(
                                    uniqueIdProvider.getIdForClass(
                                        title,
                                        SearchSection.HistorySection::class.java
                                    ),
                                    title, "history", true
                                )
                            }
                        }

                        sectionItems.add(uiSection)
                        section.items.forEach { item ->
                            sectionItems.add(
                                item.toSectionItemDisplayModel(
                                    uniqueIdProvider,
                                    imageModelTransformer,
                                    false,
                                    false,
                                    section.analyticsId
                                )
                            )
                        }
                        uiListItems.addAll(sectionItems)
                    }
                    mutableState.postValue(SearchSuggestionsViewState.Results(uiListItems))
                } else if (loadable.state == LoadState.LOADED) {
                    mutableState.postValue(SearchSuggestionsViewState.EmptyState)
                }
            }

            // failed search
            is Failure -> {
                // errorTransformer maps the domain error into the model that ErrorState displays.
                val errorState = errorTransformer.map(loadable.data.value)
                Timber.logError("SearchSuggestionsViewModel", "search(): error = ${loadable.data.value}")
                mutableState.postValue(SearchSuggestionsViewState.ErrorState(errorState))
            }
        }
    }

    /**
     * Runs inside the search job, so cancelling that job also stops collection of the returned
     * flow.
     */
    private suspend fun onQuerySubmitted(criteria: SearchCriteria?):
            Flow<Loadable<Result<List<SearchSection>, DomainError>>> {
        Timber.logVerbose("SearchSuggestionsViewModel", "search(): criteria = $criteria")
        lastQuery = criteria?.query ?: ""
        // A leftover empty or error screen goes back to Empty when a new search starts, while
        // existing Results stay visible until new ones arrive.
        if (mutableState.value is SearchSuggestionsViewState.EmptyState ||
            mutableState.value is SearchSuggestionsViewState.ErrorState
        ) {
            mutableState.postValue(SearchSuggestionsViewState.Empty)
        }

        return getSearchSuggestions(criteria)
    }
}
