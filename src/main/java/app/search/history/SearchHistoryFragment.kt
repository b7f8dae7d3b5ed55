/*
 * Shows the user's search history as a list where each entry can be opened or deleted, and the
 * options menu can clear the whole history. The view model is shared with the activity. This
 * fragment writes directly into its mutable state and event holders, and observes the read-only
 * state to feed the adapter and the events to navigate or invalidate the menu. A coroutine started
 * in onActivityCreated collects the history flow, maps each successful batch to display models and
 * publishes a History, Cleared or Message state. That coroutine is kept in historyJob so it can
 * end with the view, and the clear-all item's visibility follows the current state's hasHistory.
 */
package app.search.history

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.image.binding.InstanceViewBinder
import app.inject
import app.navigation2.DestinationRouter
import app.openDestination
import adapter.SectionItemDelegate
import model.SectionItemDisplayModel
import app.toTextModel
import app.toSectionItemDisplayModel
import app.presentation.adapter.DelegatingListAdapter
import app.presentation.adapter.delegate.AdapterDelegateMap
import app.presentation.adapter.delegate.EmptyViewDelegate
import app.onboarding.model.EmptyViewState
import app.onboarding.model.ListItem
import app.ui.recycler.RecyclerFragment
import com.bumptech.glide.Glide
import com.tippingcanoe.mydealz.R
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.paging.Failure
import app.paging.LoadState
import app.paging.Success

class SearchHistoryFragment : RecyclerFragment() {

    @Inject
    lateinit var imageModelLoaderFactory: InstanceViewBinder.ViewBinderFactory
    @Inject
    lateinit var adapterFactory: DelegatingListAdapter.Builder<ListItem>
    @Inject
    lateinit var emptyViewAdapterDelegateFactory: EmptyViewDelegate.EmptyViewDelegateFactory
    @Inject
    lateinit var searchSuggestionSectionItemAdapterDelegateFactory: SectionItemDelegate.Companion
    @Inject
    lateinit var destinationUtilsBridge: DestinationRouter

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to the activity, so state and events outlive this fragment's view and are shared with
     * other fragments of the same activity.
     */
    internal val viewModel: SearchHistoryViewModel by activityViewModels { viewModelFactory }

    /**
     * Holds the history collection so onDestroyView can cancel it; it is replaced each time
     * onActivityCreated runs.
     */
    private var historyJob: Job? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Must come before super and before any injected field is used, since the viewModel
        // delegate needs viewModelFactory.
        inject(this)
        super.onActivityCreated(savedInstanceState)

        // One request manager tied to this fragment backs the image binders of both delegates.
        val glide = Glide.with(this)

        // A click emits the navigation event first and logs the visit in a separate coroutine, so
        // navigation does not wait on analytics.
        val searchSuggestionDelegate = searchSuggestionSectionItemAdapterDelegateFactory.create(
            imageModelLoaderFactory.create(glide),
            onClicked = { data ->
                viewModel.mutableEvents.value = SearchHistoryEvent.OpenDestination(data.destination)

                viewModel.launch(viewModel.coroutineDispatcherProvider.mainDispatcher) {
                    viewModel.searchSuggestionsAnalyticsHelper.logSearchSuggestionVisitEvent(
                        "search_history",
                        "",
                        data.sectionAnalyticsId,
                        data.itemTitle,
                        data.analyticsOnClickEventHash
                    )
                }
            },
            onDeleteClicked = { data ->
                if (viewModel.mutableState.value is SearchHistoryState.History) {
                    // Runs only if the state was History when clicked; the nested function
                    // re-reads the state on each toggle.
                    viewModel.launch(viewModel.coroutineDispatcherProvider.mainDispatcher) {
                        val deleteHistoryItem = data.itemId

                        // Toggles the delete button of the first item with the deleted id
                        fun updateItemDeletable(deletable: Boolean) {
                            // Reading the latest state on each call keeps any changes published
                            // between the two toggles instead of restoring a stale list.
                            val searchHistoryState = viewModel.mutableState.value as SearchHistoryState.History
                            var replaced = false
                            val newItems = searchHistoryState.historyItems.map {
                                // Only the first match is changed: with ids [a, b, a], deleting a
                                // toggles index 0 only.
                                if (!replaced && it.dataHolder.itemId == deleteHistoryItem) {
                                    replaced = true
                                    it.copy(deleteButtonEnabled = deletable)
                                } else {
                                    it
                                }
                            }
                            viewModel.mutableState.value = SearchHistoryState.History(newItems)
                        }

                        // The button stays disabled while the deletion and the click log run.
                        updateItemDeletable(false)
                        viewModel.deleteSearchHistoryItem(deleteHistoryItem)
                        viewModel.searchSuggestionsAnalyticsHelper.logSearchSuggestionClick(
                            data.sectionAnalyticsId,
                            data.itemTitle
                        )
                        // If the refreshed list no longer holds the id, nothing matches and a
                        // History with the same items is published.
                        updateItemDeletable(true)
                    }
                }
            }
        )

        // One delegate renders all four empty-view state classes.
        val emptyViewAdapterDelegate = emptyViewAdapterDelegateFactory.create(imageModelLoaderFactory.create(glide))

        // Each item's class selects its delegate from this map.
        val adapter = adapterFactory.build(
            AdapterDelegateMap(
                mapOf(
                    EmptyViewState.LoadingEmptyState::class to emptyViewAdapterDelegate,
                    EmptyViewState.EmptyContentState::class to emptyViewAdapterDelegate,
                    EmptyViewState.ErrorEmptyState::class to emptyViewAdapterDelegate,
                    EmptyViewState.CustomEmptyState::class to emptyViewAdapterDelegate,
                    SectionItemDisplayModel::class to searchSuggestionDelegate
                )
            )
        )

        recyclerView.adapter = adapter

        reload()

        // Bound to the view lifecycle, so the observer is removed when the view is destroyed.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is SearchHistoryEvent.OpenDestination ->
                    destinationUtilsBridge.openDestination(
                        requireActivity(),
                        false,
                        false,
                        event.destination,
                        "search_suggest",
                        "search_suggestion_item",
                        true
                    )
                // Invalidation makes the activity call onPrepareOptionsMenu, which reads the new
                // state's hasHistory.
                SearchHistoryEvent.InvalidateMenu ->
                    requireActivity().invalidateOptionsMenu()
            }
        }

        // Every published state replaces the adapter's list with that state's items.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            adapter.submitList(state.items)
        }

        // Uses the main dispatcher because collected values are written into mutableState and
        // mutableEvents.
        historyJob = viewModel.launch(viewModel.coroutineDispatcherProvider.mainDispatcher) {
            // The buffer lets the flow keep producing while the collector maps the previous
            // emission.
            viewModel.getSearchHistory(Unit).buffer()
                .collect { loadable ->
                    when (val data = loadable.data) {
                        is Success -> {
                            val newHistoryValue = data.value

                            // A non-empty list is shown even mid-load, but an empty one clears
                            // only once the state is LOADED. For example, the emissions []
                            // loading, [x] loading, [] LOADED give History([x]) and then Cleared.
                            if (newHistoryValue.isNotEmpty()) {
                                val result = newHistoryValue.map { history ->
                                    history.toSectionItemDisplayModel(
                                        viewModel.uniqueIdProvider,
                                        viewModel.imageModelTransformer,
                                        true,
                                        true,
                                        "history"
                                    )
                                }
                                viewModel.mutableState.value = SearchHistoryState.History(result)
                                // Both branches emit InvalidateMenu so the clear-all item's
                                // visibility is recomputed.
                                viewModel.mutableEvents.value = SearchHistoryEvent.InvalidateMenu
                            } else if (loadable.state == LoadState.LOADED) {
                                viewModel.mutableState.value = SearchHistoryState.Cleared
                                viewModel.mutableEvents.value = SearchHistoryEvent.InvalidateMenu
                            }
                        }
                        is Failure ->
                            viewModel.mutableState.value =
                                SearchHistoryState.Message(
                                    data.value.toTextModel()
                                )
                    }
                }
        }
    }

    override fun onDestroyView() {
        // Cancelling stops history writes into the shared view model once the view is gone; a new
        // view starts a fresh job.
        historyJob?.cancel()
        historyJob = null
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this, the options menu callbacks below are not invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_search_history, menu)
    }

    /**
     * Clear-all runs the clear and then the session-end log in order; any other item falls back to
     * default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) =
        if (item.itemId == R.id.fragment_search_history_clear_all) {
            viewModel.launch(viewModel.coroutineDispatcherProvider.mainDispatcher) {
                viewModel.clearSearchHistory(Unit)
                viewModel.searchSuggestionsAnalyticsHelper.logSessionEnd()
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Before any state exists, the item keeps the visibility it was inflated with.
        viewModel.state.value?.let { state ->
            menu.findItem(R.id.fragment_search_history_clear_all)?.isVisible = state.hasHistory
        }
    }

    override fun onResume() {
        super.onResume()

        // The activity is taken here on the main thread, while resumed, rather than inside the IO
        // coroutine.
        val currentActivity = requireActivity()
        viewModel.launch(viewModel.coroutineDispatcherProvider.ioDispatcher) {
            viewModel.searchSuggestionsAnalyticsHelper.trackActivityScreen(currentActivity)
        }
    }
}
