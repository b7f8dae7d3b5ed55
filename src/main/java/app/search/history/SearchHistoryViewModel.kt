/*
 * Holds the search history screen's use cases and helpers and exposes its state and one-off events
 * as LiveData. Only the mutable holders are written; state and events are read-only views of those
 * same objects for observers.
 */
package app.search.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.SingleLiveEvent
import app.search.suggest.SearchSuggestionsAnalyticsHelper
import app.image.mapper.PlaceholderMapper
import app.presentation.adapter.IdProvider
import app.ui.viewmodel.BaseViewModel
import app.dispatch.DispatcherProvider

internal class SearchHistoryViewModel(
    coroutineDispatcherProvider: DispatcherProvider,
    val getSearchHistory: GetSearchHistoryUseCase,
    val deleteSearchHistoryItem: DeleteSearchHistoryItemUseCase,
    val clearSearchHistory: ClearSearchHistoryUseCase,
    val searchSuggestionsAnalyticsHelper: SearchSuggestionsAnalyticsHelper,
    val uniqueIdProvider: IdProvider,
    val imageModelTransformer: PlaceholderMapper
) : BaseViewModel(coroutineDispatcherProvider) {

    /**
     * Starting at Empty means an observer that attaches before anything loads gets the placeholder
     * state instead of no value.
     */
    val mutableState = MutableLiveData<SearchHistoryState>().apply {
        value = SearchHistoryState.Empty
    }
    /**
     * The read-only view of mutableState for observers.
     */
    val state: LiveData<SearchHistoryState> = mutableState

    val mutableEvents = SingleLiveEvent<SearchHistoryEvent>()
    val events: LiveData<SearchHistoryEvent> = mutableEvents
}
