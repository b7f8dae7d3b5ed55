/*
 * Shows search suggestions in a recycler list driven by an activity-scoped view model. State
 * updates feed the list adapter, and one-shot events open search results, a destination or the
 * history screen. Setup happens in onActivityCreated: delegates are built, the event observer is
 * attached, the adapter and scroll observer are installed, then state is observed and an empty
 * query is submitted. Any adapter change jumps the list back to the top, and dragging the list
 * hides the keyboard.
 */
package app.search.suggest

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.navigation2.DestinationRouter
import app.navigation2.SearchNavigator
import app.onboarding.model.EmptyViewState
import app.presentation.adapter.DelegatingListAdapter
import app.presentation.adapter.delegate.AdapterDelegateMap
import app.presentation.adapter.delegate.EmptyViewDelegate
import app.search.suggest.SearchAction.OpenDestination
import app.search.suggest.SearchAction.OpenSearchHistory
import app.search.suggest.SearchAction.ShowSearchResults
import adapter.SectionDelegate
import adapter.SectionItemDelegate
import decoration.SectionDividerDecoration
import model.SectionDisplayModel
import model.SectionItemDisplayModel
import app.ui.recycler.RecyclerFragment
import app.image.binding.InstanceViewBinder
import app.inject
import app.openDestination
import app.resolveColor
import app.ui.display.ColorAttribute
import app.onboarding.model.ListItem
import com.bumptech.glide.Glide
import com.pelnono.presentation.search.history.SearchHistoryActivity
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

class SearchSuggestionsFragment : RecyclerFragment() {

    @Inject
    lateinit var imageModelLoaderFactory: InstanceViewBinder.ViewBinderFactory

    @Inject
    lateinit var adapterFactory: DelegatingListAdapter.Builder<ListItem>

    @Inject
    lateinit var emptyViewAdapterDelegateFactory: EmptyViewDelegate.EmptyViewDelegateFactory

    @Inject
    lateinit var searchSuggestionSectionAdapterDelegateFactory: SectionDelegate.Factory

    @Inject
    lateinit var searchSuggestionSectionItemAdapterDelegateFactory: SectionItemDelegate.Factory

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var searchBridge: SearchNavigator

    @Inject
    lateinit var destinationUtilsBridge: DestinationRouter

    /**
     * Scoped to the activity, so the view model outlives this fragment's view and is shared with
     * anything else requesting it from the same activity.
     */
    private val viewModel: SearchSuggestionsViewModel by activityViewModels { viewModelFactory }
    /**
     * Kept so the same instance can be unregistered in onDestroyView. It is assigned in
     * onActivityCreated, and reading it before that throws.
     */
    private lateinit var scrollToStartAdapterDataObserver: ScrollToStartObserver

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that viewModelFactory and the other fields are
        // set before anything reads them.
        inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context =  view.context
        // The list background comes from the theme's colorBackground attribute, resolved against
        // the view's context.
        recyclerView.setBackgroundColor(ColorAttribute(android.R.attr.colorBackground).resolveColor(context))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // One Glide request manager, tied to this fragment's lifecycle, backs both image loaders
        // below.
        val imageModelLoader = Glide.with(this)

        val emptyViewDelegate = emptyViewAdapterDelegateFactory.create(
            imageLoader = imageModelLoaderFactory.create(imageModelLoader)
        )

        // Click callbacks are view model method references, so header and item clicks reach the
        // view model without passing through fragment logic.
        val sectionDelegate = searchSuggestionSectionAdapterDelegateFactory.create(
            onHistoryButtonClicked = viewModel::onHistoryButtonClicked
        )

        val delegate = searchSuggestionSectionItemAdapterDelegateFactory.create(
            imageLoader = imageModelLoaderFactory.create(imageModelLoader),
            onClicked = viewModel::onSectionItemClicked
        )

        // Observed with the view's lifecycle, so navigation only happens while the view is at
        // least started, and observation ends when the view is destroyed.
        viewModel.events.observe(viewLifecycleOwner, Observer { event ->
            when (event) {
                is ShowSearchResults -> searchBridge.openSearchResults(requireActivity(), event.query)
                is OpenDestination -> destinationUtilsBridge.openDestination(
                    activity = requireActivity(),
                    overrideDefaultNavigator = false,
                    usePendingTransition = false,
                    destination = event.destination,
                    "search_suggest",
                    "search_suggestion_item",
                    true
                )
                is OpenSearchHistory -> {
                    // History opens as a plain new activity with no extras.
                    val activity = requireActivity()
                    activity.startActivity(Intent(activity, SearchHistoryActivity::class.java))
                }
            }
        })

        // All four empty-view states share one delegate, while section headers and section items
        // each get their own.
        val delegatesMap = AdapterDelegateMap<ListItem>(
            mapOf(
                EmptyViewState.LoadingEmptyState::class to emptyViewDelegate,
                EmptyViewState.EmptyContentState::class to emptyViewDelegate,
                EmptyViewState.ErrorEmptyState::class to emptyViewDelegate,
                EmptyViewState.CustomEmptyState::class to emptyViewDelegate,
                SectionDisplayModel::class to sectionDelegate,
                SectionItemDisplayModel::class to delegate
            )
        )

        val adapter = adapterFactory.build(delegatesMap)
        // Registered on the adapter, so every insert, remove, move or update resets the scroll to
        // position 0.
        scrollToStartAdapterDataObserver = ScrollToStartObserver(recyclerView)
        adapter.registerAdapterDataObserver(scrollToStartAdapterDataObserver)
        recyclerView.adapter = adapter

        recyclerView.addItemDecoration(SectionDividerDecoration(requireContext()))

        reload()
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            val items = when (state) {
                is SearchSuggestionsViewState.Empty,
                is SearchSuggestionsViewState.Results,
                is SearchSuggestionsViewState.EmptyState,
                is SearchSuggestionsViewState.ErrorState -> state.searchSuggestions
            }
            // Each change this submission causes reaches ScrollToStartObserver, which moves the
            // list back to the top.
            adapter.submitList(items)
        })

        // Submitted only after both observers are attached, so any state this empty query produces
        // reaches the adapter.
        viewModel.submitNewQuery("")
        val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only the start of a touch drag hides the keyboard; scrollToPosition calls from
                // the data observer never do.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    inputMethodManager.hideSoftInputFromWindow(recyclerView.windowToken, 0)
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        val activity = requireActivity()
        // The activity is captured before launchIdling, so the block uses it rather than calling
        // requireActivity later, which throws once the fragment is detached.
        viewModel.launchIdling() {
            viewModel.logSearchSuggestionsScreenView(activity)
        }
    }

    /**
     * Resets the scroll on every kind of adapter change, including item updates that leave
     * positions unchanged.
     */
    class ScrollToStartObserver(
        private val recyclerView: RecyclerView
    ) : RecyclerView.AdapterDataObserver() {

        override fun onChanged() {
            scrollToStart()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            scrollToStart()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            scrollToStart()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            scrollToStart()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            scrollToStart()
        }

        private fun scrollToStart() {
            // Does nothing while the RecyclerView has no layout manager.
            recyclerView.layoutManager?.scrollToPosition(0)
        }
    }

    override fun onDestroyView() {
        // Unregistering before the view is torn down stops the adapter from holding an observer
        // that references this RecyclerView; with no adapter set, the call is skipped.
        recyclerView.adapter?.unregisterAdapterDataObserver(scrollToStartAdapterDataObserver)
        super.onDestroyView()
    }
}
