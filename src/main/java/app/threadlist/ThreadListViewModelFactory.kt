/*
 * Holds every dependency a ThreadListViewModel needs and passes them into its constructor each
 * time create is called. The SavedStateHandle given to create is the only per-call input. The
 * factory caches nothing, so every view model made by one factory shares the same use case,
 * analytics and helper objects.
 */
package app.threadlist

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.dispatch.AnalyticsEventSender
import app.apprating.MarkAppRatingCardInteractedUseCase
import app.dealcard.SponsoredThreadTrafficker.TraffickerDependencies
import app.dispatch.DispatcherProvider
import app.exploration.GetExplorationListUseCase
import app.banner.HideListBannerUseCase
import app.presentation.adapter.BoundaryTracker.BoundaryCallbackHolder
import app.thread.bookmark.RemoveThreadBookmarkUseCase
import app.thread.bookmark.ThreadBookmarkUseCase
import app.thread.list.ThreadListFilter
import app.thread.list.pinned.HidePinnedThreadUseCase
import app.thread.list.pinned.UnhidePinnedThreadUseCase
import app.thread.vote.VoteOnThreadUseCase
import app.ui.viewmodel.ViewModelCreator

/**
 * Implements ViewModelCreator, so the caller decides when a view model is made and supplies its
 * saved state.
 */
class ThreadListViewModelFactory(
	private val coroutineDispatcherProvider: DispatcherProvider,
	private val threadListReducerFactory: ThreadListReducer.ReducerDependencies,
	private val adapterOnBindItemCollectorFactory: BoundaryCallbackHolder,
	private val sponsoredThreadTraffickerFactory: TraffickerDependencies,
	private val analyticsDispatcher: AnalyticsEventSender,
	private val getExplorationList: GetExplorationListUseCase,
	private val paginateThreadList: ThreadListFilter,
	private val voteOnThread: VoteOnThreadUseCase,
	private val addThreadToBookmarks: ThreadBookmarkUseCase,
	private val removeThreadFromBookmarks: RemoveThreadBookmarkUseCase,
	private val analyticsHelper: ThreadListAnalyticsHelper,
	private val hidePinnedThread: HidePinnedThreadUseCase,
	private val unhidePinnedThread: UnhidePinnedThreadUseCase,
	private val hideListBanner: HideListBannerUseCase,
	private val markAppRatingCardAsInteractedWith: MarkAppRatingCardInteractedUseCase
) : ViewModelCreator<ThreadListViewModel> {

	/**
	 * Returns a new view model on each call; repeated calls with different handles give separate
	 * view models.
	 */
	override fun create(savedStateHandle: SavedStateHandle): ThreadListViewModel {
		// Arguments are positional, so adding or reordering a ThreadListViewModel constructor
		// parameter needs the same change here; savedStateHandle is passed last.
		return ThreadListViewModel(
			coroutineDispatcherProvider,
			threadListReducerFactory,
			adapterOnBindItemCollectorFactory,
			sponsoredThreadTraffickerFactory,
			analyticsDispatcher,
			getExplorationList,
			paginateThreadList,
			voteOnThread,
			addThreadToBookmarks,
			removeThreadFromBookmarks,
			analyticsHelper,
			hidePinnedThread,
			unhidePinnedThread,
			hideListBanner,
			markAppRatingCardAsInteractedWith,
			savedStateHandle
		)
	}
}
