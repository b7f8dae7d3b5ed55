/*
 * Loads and shows a thread list and handles list actions. showThreadListInternal collects the
 * exploration list flow, merges sponsored items into each emission and sends the result through
 * the reducer into _viewState. Banner hiding and pinned-thread unhiding report failures through
 * onDomainError. showMssu and threadShownFetch turn analytics responses into a one-shot activity
 * command or a tracking pixel event.
 */
package app.threadlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.exploration.ExplorationRequest
import app.exploration.GetExplorationListUseCase
import app.livedata.SingleLiveEvent
import app.logging.LogDispatcher
import app.logging.logError
import app.model.Failure as DomainError
import app.paging.Failure
import app.paging.Success
import app.thread.display.ThreadListItem
import app.thread.list.pinned.UnhidePinnedThreadUseCase
import app.feed.model.ThreadListAnalyticsEventParameters
import app.analytics.event2.TrackingEvent
import app.banner.HideListBannerUseCase
import app.common.isTimeFrameEnabled
import app.common.selectedTimeFrame
import app.thread.timeframe.TimeFrameSelectorDisplayModel
import app.ui.display.StringResource
import com.pelnono.presentation.listbanner.ListBannerDisplayModel
import com.pelnono.presentation.model.Criteria
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

class ThreadListViewModel @Inject constructor(
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val sponsoredThreadTrafficker: SponsoredThreadTrafficker,
    private val getExplorationList: GetExplorationListUseCase,
    private val analyticsHelper: TemperatureAnalyticsHelper,
    private val analyticsScreenName: String,
    private val historyItemNeeded: Boolean?,
    private val analyticsDispatcher: Dispatcher,
    private val hideListBanner: HideListBannerUseCase,
    private val unhidePinnedThread: UnhidePinnedThreadUseCase,
    private val criteria: Criteria
) : ViewModel() {
    /**
     * Current screen content. It starts with no value. showThreadListInternal reads it to decide
     * whether to show the skeleton, and passes it to the sponsored-item merge and to the reducer.
     */
    private val _viewState: MutableLiveData<ThreadListContent> = MutableLiveData()
    /**
     * One-shot commands for the view. showMssu posts StartMssuActivity here, so each launch is
     * delivered as a single event and is not kept as state.
     */
    internal val mutableCommands: SingleLiveEvent<ThreadListCommand> = SingleLiveEvent()

    /**
     * Tags the user action. showMssu uses it to pick the analytics call, and onDomainError uses it
     * to label failures.
     */
    enum class Action {
        VOTE,
        ADD_TO_BOOKMARKS,
        REMOVE_FROM_BOOKMARKS,
        HIDE_LIST_BANNER,
        UNDO_HIDE_PINNED
    }

    /**
     * Suspends until the exploration flow completes. Each emission goes through the sponsored
     * merge and the reducer, so the view state is updated once per emitted page or load state.
     */
    private suspend fun showThreadListInternal(
        makeSkeleton: Boolean,
        userCriteria: Criteria,
        forceRefresh: Boolean
    ) {
        // Show the skeleton header while the list is (re)loaded
        if ((_viewState.value is ThreadListContent.ThreadListContentList) || (_viewState.value is ThreadListContent.ErrorContent) || makeSkeleton) {
            // Swaps a list or error screen, or any state when makeSkeleton is true, for a header
            // whose time frame selector is disabled during loading. For example, ErrorContent with
            // makeSkeleton false is still replaced.
            _viewState.value =
                ThreadListContent.ThreadListWithHeader(
                    getTimeFrameSelectorDisplayModel(
                        selectable = false
                    )
                )
        }
        val feedRequest = userCriteria.toFeedRequest()
        // The trafficker receives the feed request before any list item is collected.
        sponsoredThreadTrafficker.onSponsoredEvent(feedRequest)
        val explorationRequest = ExplorationRequest(
            criteria = feedRequest,
            historyItemNeeded = historyItemNeeded,
            explorationRequested = forceRefresh
        )
        getExplorationList(explorationRequest)
            .collect {
                val threadListEvent: ReducerEvent = ReducerEvent.ListUpdated(
                    sponsoredThreadTrafficker.mergeSponsoredItems(
                        viewModelScope = viewModelScope,
                        viewState = _viewState.value,
                        loadable = it
                    )
                )
                // The state is re-read at each emission, so each reduction builds on the state
                // left by the previous one.
                callThreadListReducerAndPostViewState(
                    viewState = _viewState.value!!,
                    event = threadListEvent
                )
            }
    }

    /**
     * Fetches the page endpoint with this thread's UTM and sends it as a tracking pixel under
     * analyticsId.
     */
    private suspend fun threadShownFetch(
        analyticsId: String,
        threadData: ThreadListItem.ThreadData
    ) {
        val response = analyticsHelper.fetchThreadsPage(
            criteria,
            analyticsScreenName,
            null,
            utm = threadData.getThreadUtm()
        )

        analyticsDispatcher.sendAnalyticsEvent(
            TrackingEvent.TrackingPixelEvent(
                viewId = analyticsId,
                endpoint = response
            )
        )
    }

    private suspend fun showMssu(action: Action) {
        // VOTE calls fetchThreads, and both bookmark actions call searchThreads. HIDE_LIST_BANNER
        // and UNDO_HIDE_PINNED fall to fetchThreadsPage with no UTM.
        val response = when (action) {
            Action.VOTE -> analyticsHelper.fetchThreads(criteria, analyticsScreenName)
            Action.ADD_TO_BOOKMARKS -> {
                analyticsHelper.searchThreads(criteria, analyticsScreenName)
            }
            Action.REMOVE_FROM_BOOKMARKS -> {
                analyticsHelper.searchThreads(criteria, analyticsScreenName)
            }
            else -> {
                analyticsHelper.fetchThreadsPage(criteria, analyticsScreenName, null, utm = null)
            }
        }
        withContext(coroutineDispatcherProvider.a()) {
            mutableCommands.postValue(ThreadListCommand.StartMssuActivity(response))
        }
    }

    /**
     * Analytics are saved only when hiding succeeds. A failure goes to onDomainError, tagged
     * HIDE_LIST_BANNER.
     */
    private suspend fun hideListBannerAction(dataHolder: ListBannerDisplayModel.DataHolder) =
        when (val hideListBannerResult =
            hideListBanner(
                dataHolder.hash
            )) {
            is Success -> {
                // Records the hidden banner with the current tab, the banner hash and its
                // analytics identifier as the position.
                analyticsHelper.saveThread(
                    eventParameters = ThreadListAnalyticsEventParameters(tab = criteria.tab),
                    dataHolderHash = dataHolder.hash,
                    position = dataHolder.analyticsIdentifier
                )
            }
            is Failure -> onDomainError(
                hideListBannerResult.value,
                Action.HIDE_LIST_BANNER
            )
        }

    private suspend fun undoHidePinnedAction(currentData: ThreadListItem.ThreadData) {
        val undoHideListBannerResult =
            unhidePinnedThread(currentData.threadId)
        // On success nothing further happens here. Only a Failure is passed on, tagged
        // UNDO_HIDE_PINNED.
        if (undoHideListBannerResult is Failure) onDomainError(
            undoHideListBannerResult.value,
            Action.UNDO_HIDE_PINNED
        )
    }

    /**
     * Logs the failure of [action], then domainErrorHandlerCoroutine shows the user what it means.
     */
    private suspend fun onDomainError(error: DomainError, action: Action) {
        // The message starts with the enum name, for example "HIDE_LIST_BANNER failed: " followed
        // by the error.
        LogDispatcher.logError("ThreadListViewModel", "$action failed: $error")
        domainErrorHandlerCoroutine(error, action)
    }

    /**
     * Returns null when the criteria have time frames disabled, so the header has no selector.
     * Otherwise selectable sets isEnabled, and the selector shows the title of the selected time
     * frame.
     */
    private fun getTimeFrameSelectorDisplayModel(selectable: Boolean): TimeFrameSelectorDisplayModel? =
        if (criteria.isTimeFrameEnabled()) {
            TimeFrameSelectorDisplayModel(
                selectedTimeFrame = StringResource(criteria.selectedTimeFrame().titleRes),
                isEnabled = selectable,
            )
        } else {
            null
        }
}
