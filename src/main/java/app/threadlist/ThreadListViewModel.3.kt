/*
 * A view model that turns events from a thread list screen into view states, one-off commands and
 * analytics calls. showThreadList cancels any earlier refresh job and collects getExplorationList.
 * Each emission gets its sponsored items merged by the trafficker and goes through
 * threadListReducer, which posts the next ThreadListContent. When the list's end is bound,
 * BoundaryTracker calls onEndOfListReached, which pages further with paginateThreadList and drives
 * the footer states through the same reducer. criteria is shared state, kept in savedStateHandle;
 * the in-flight id sets drop repeated vote and bookmark taps on the same thread while a call for
 * it runs.
 */
package app.threadlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.dispatch.AnalyticsEventSender
import app.analytics.event2.TrackingEvent
import app.apprating.AppRatingAnswers
import app.apprating.AppRatingCardDisplayModel
import app.common.asStringResource
import app.common.hasDisplayableMessage
import app.common.shouldBeHandledGlobally
import app.common.asTab
import app.common.isTimeFrameEnabled
import app.common.selectedTimeFrame
import app.common.toDomainCriteria
import app.dealcard.FeedPlaceholder.PlaceholderData
import app.dealcard.SponsoredThreadTrafficker
import app.dispatch.DispatcherProvider
import app.exploration.ExplorationRequest
import app.exploration.GetExplorationListUseCase
import app.apprating.MarkAppRatingCardInteractedUseCase
import app.feed.model.PagingDirection
import app.feed.model.PagingParameters
import app.feed.model.PagingParametersWrapper
import app.feed.model.ThreadListAnalyticsEventParameters
import app.banner.HideListBannerUseCase
import app.livedata.SingleLiveEvent
import app.logging.LogDispatcher
import app.logging.logDebug
import app.logging.logError
import app.logging.logVerbose
import app.logging.logWarning
import app.paging.Failure
import app.paging.Success
import app.navigation.Command
import app.navigation.Command.OpenDestination as DestinationRequest
import app.util.asEvent
import app.ui.display.SnackbarDisplayModel
import app.ui.display.TextModel
import com.tippingcanoe.mydealz.R
import app.onboarding.model.FooterState
import app.presentation.adapter.BoundaryTracker
import app.thread.bookmark.RemoveThreadBookmarkUseCase
import app.thread.bookmark.ThreadBookmark
import app.thread.bookmark.ThreadBookmarkUseCase
import app.thread.display.ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData
import app.thread.display.ThreadListItem.Savable
import app.thread.display.ThreadListItem.ThreadData
import app.thread.display.ThreadListItem
import app.thread.list.pinned.HidePinnedThreadUseCase
import app.thread.list.ThreadListFilter
import app.thread.list.pinned.UnhidePinnedThreadUseCase
import app.thread.timeframe.TimeFrameSelectorDisplayModel
import app.thread.vote.ThreadVote
import app.thread.vote.VoteOnThreadUseCase
import app.thread.vote.VoteType
import app.ui.display.StringLiteral
import app.ui.display.StringResource
import app.ui.display.UpdateRequest
import app.ui.viewmodel.BaseViewModel
import app.model.Failure as DomainError
import com.pelnono.presentation.listbanner.ListBannerDisplayModel.DataHolder
import com.pelnono.presentation.model.Criteria
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * ViewModel handling and routing the events that come in for a thread list.
 */
class ThreadListViewModel(
    coroutineDispatcherProvider: DispatcherProvider,
    threadListReducerFactory: ThreadListReducer.ReducerDependencies,
    adapterOnBindItemCollectorFactory: BoundaryTracker.BoundaryCallbackHolder,
    sponsoredThreadTraffickerFactory: SponsoredThreadTrafficker.TraffickerDependencies,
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
    private val markAppRatingCardAsInteractedWith: MarkAppRatingCardInteractedUseCase,
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel(coroutineDispatcherProvider) {

    // Job of the latest thread list refresh, cancelled when a newer one starts.
    private var job: Job? = null
    /**
     * Current screen state, the previousState of every reduction; init always gives it a value,
     * which the later !! and requireNotNull reads depend on.
     */
    private val mutableViewState: MutableLiveData<ThreadListContent> = MutableLiveData()
    val viewState: LiveData<ThreadListContent> = mutableViewState

    // Info to show in the header.
    private val mutableNavigation: MutableLiveData<TitleViewState> = MutableLiveData()
    /**
     * Set by showThreadList only when the criteria has a query, so a criteria without one keeps
     * the previous title.
     */
    val navigation: LiveData<TitleViewState> = mutableNavigation

    // Events to trigger based on user actions.
    internal val mutableCommands: SingleLiveEvent<ThreadListCommand> = SingleLiveEvent()
    /**
     * List, global and app-rating commands all go out through this one channel, as the accessors
     * further down show.
     */
    val commands: LiveData<ThreadListCommand> = mutableCommands
    /**
     * Ids of threads whose vote call is running; vote() adds the id before the call and removes it
     * after, so a second tap meanwhile is dropped; it is touched only in coroutines launched on
     * the main dispatcher, which is why a plain HashSet is used.
     */
    private val inFlightVoteThreadIds: MutableSet<Long> = HashSet()
    /**
     * onBookmarkButtonClicked uses this as its guard: an id stays here from before the add or
     * remove call until that call and its error handling return.
     */
    private val pendingHideThreadIds: MutableSet<Long> = HashSet()
    /**
     * The lambdas read criteria and job when invoked, not when created; onShowThreadList reuses
     * the current criteria, so with forceRefresh false it is ignored by showThreadList's
     * unchanged-criteria check.
     */
    private val threadListReducer: ThreadListReducer = threadListReducerFactory.create(
        onCommand = { command -> mutableCommands.value = command },
        onGetTimeFrameSelectorDisplayModel = ::getTimeFrameSelectorDisplayModel,
        onShowThreadList = { forceRefresh -> showThreadList(criteria, forceRefresh = forceRefresh) },
        onShowMssu = { action -> dispatchAction(action) },
        onDomainError = ::onDomainError,
        onCancelCollectionJob = { job?.cancel() },
    )
    /**
     * Only the END boundary starts pagination; reaching the start of the list does nothing here.
     */
    val adapterOnBindItemCollector: BoundaryTracker =
        adapterOnBindItemCollectorFactory.create(
            coroutineScope = viewModelScope,
            onListBoundReached = {
                if (it == PagingDirection.END) {
                    onEndOfListReached()
                }
            },
        )
    /**
     * Bound to viewModelScope and released in onCleared.
     */
    private val sponsoredThreadTrafficker: SponsoredThreadTrafficker =
        sponsoredThreadTraffickerFactory.create(coroutineScope = viewModelScope)
    /**
     * May be null when the key was never saved; read into every ExplorationRequest and replaced by
     * applyFilterAction.
     */
    var historyItemNeeded = savedStateHandle.get<Boolean>("state:history_item_needed")
        private set

    /**
     * Name of the screen used for tracking purposes.
     */
    val analyticsScreenName: String = savedStateHandle.get<String>("state:analytics_screen_name")!!

    /**
     * The selection criteria of the currently shown thread list.
     */
    var criteria: Criteria
        /**
         * Outside init, showThreadList is the one place that assigns it, and it also stores the
         * value under "state:criteria".
         */
        private set

    /**
     * Runs after the property initialisers above, so the reducer, trafficker and historyItemNeeded
     * exist when showThreadList uses them. With saved criteria, this.criteria already equals the
     * argument, so criteriaChanged is false and only forceRefresh = true lets the load run.
     * Without them, the default criteria is set with empty content and nothing loads, and a later
     * showThreadList with the same default criteria and no force is ignored.
     */
    init {
        if (savedStateHandle.contains("state:criteria")) {
            criteria = savedStateHandle.get<Criteria>("state:criteria")!!
            mutableViewState.value = ThreadListContent.LoadingContent
            showThreadList(criteria, forceRefresh = true, allowTabSlotAutomation = false)
        } else {
            criteria = savedStateHandle.get<Criteria>("state:default_criteria")!!
            mutableViewState.value = ThreadListContent.EmptyContent
        }
    }

    /**
     * Releases the trafficker that was created with viewModelScope.
     */
    override fun onCleared() {
        sponsoredThreadTrafficker.destroy()
    }

    /**
     * Passes the current criteria along; each caller reads previousState just before, from
     * mutableViewState.
     */
    private suspend fun callThreadListReducerAndPostViewState(
        previousState: ThreadListContent,
        action: ThreadListState,
    ) {
        val newState = threadListReducer.reduce(criteria, previousState, action)
        if (newState != null) {
            // Callers run on the main dispatcher, so the value is set at once and the next
            // reduction reads it. A null from the reducer keeps the current state.
            mutableViewState.value = newState
        }
    }

    /**
     * Marks the card as interacted with first, then removes the first AppRatingCardDisplayModel by
     * position. For items [thread, card, thread] that is ItemRemoved(1); when no card is present,
     * indexOfFirst gives -1 and the state is left alone.
     */
    fun hideAppRatingCard() {
        launch(coroutineDispatcherProvider.mainDispatcher) {
            markAppRatingCardAsInteractedWith(Unit)
            val previousState = requireNotNull(mutableViewState.value)
            val adapterItems = previousState.getItems()
            val index = adapterItems.indexOfFirst { it is AppRatingCardDisplayModel }
            if (index > -1) {
                callThreadListReducerAndPostViewState(
                    previousState = previousState,
                    action = ThreadListState.ItemRemoved(index),
                )
            }
        }
    }

    /**
     * Triggered when a [DataHolder] triggers a banner click
     */
    fun onBannerClicked(banner: DataHolder) {
        // Navigation needs a destination; without one only a warning is logged. The analytics
        // event below is sent in both cases.
        val destination = banner.destination
        if (destination != null) {
            // "banner_list" and the screen name go with the request as its source context.
            mutableCommands.value = DestinationRequest(destination, "banner_list", analyticsScreenName).toCommand()
        } else {
            LogDispatcher.logWarning(
                "ThreadListViewModel",
                "onBannerClicked() destination is missing on banner ${banner.analyticsIdentifier}"
            )
        }
        launch(coroutineDispatcherProvider.mainDispatcher) {
            analyticsHelper.sendBannerEvent(
                ThreadListAnalyticsEventParameters(criteria.tab),
                banner.analyticsIdentifier,
                banner.bannerShownTrackingPixelUrl,
            )
        }
    }

    /**
     * Hides the banner for good; a failure is logged, tagged HIDE_LIST_BANNER.
     */
    fun onHideBannerClicked(banner: DataHolder) {
        launch(coroutineDispatcherProvider.mainDispatcher) {
            val result = hideListBanner(banner.hash)
            if (result is Failure) onDomainError(result.value, Action.HIDE_LIST_BANNER)
        }
    }

    /**
     * Tell the trafficker that the user sponsored item became visible to the user
     */
    fun onSponsoredThreadBound(holder: PlaceholderData) {
        // Passes the view model's scope so the flush lives as long as this view model; the
        // sponsored id and thread id are sent as a pair.
        sponsoredThreadTrafficker.scheduleImpressionFlush(viewModelScope, holder.sponsoredItemId, holder.threadId)
    }

    fun <T> onThreadDataHolderClicked(holder: T)
    where T : ThreadData {
        launch(coroutineDispatcherProvider.mainDispatcher) {
            // The thread opens with the list's analytics context; the click is tracked after.
            mutableCommands.value = ThreadListCommand.OpenThread(
                holder,
                analyticsHelper.createThreadParams(criteria, holder.threadType.id, analyticsScreenName, holder.threadUtm),
            )
            analyticsHelper.onThreadClicked(holder)
        }
    }

    /**
     * Builds a ThreadBookmark from the domain criteria and the same analytics params used when a
     * thread is opened, then removes or adds it depending on isSaved. For example, isSaved true
     * calls removeThreadFromBookmarks: a Failure goes to onDomainError with REMOVE_FROM_BOOKMARKS,
     * and success reports onThreadAction. The view state is not changed here.
     */
    fun <T> onBookmarkButtonClicked(item: T) where T : Savable, T : ThreadData {
        launch(coroutineDispatcherProvider.mainDispatcher) {
            // The check and the add run together on the main dispatcher before any suspension, so
            // two quick taps cannot both pass.
            if (pendingHideThreadIds.contains(item.threadId)) {
                LogDispatcher.logDebug(
                    "ThreadListViewModel",
                    "onBookmarkButtonClicked(): call ignored, a call is already in flight for thread ${item.threadId}"
                )
                return@launch
            }
            pendingHideThreadIds.add(item.threadId)
            val threadBookmark = ThreadBookmark(
                criteria = criteria.toDomainCriteria(),
                threadId = item.threadId,
                sortValue = item.sortValue,
                displayDateInMilliseconds = item.displayDateInMilliseconds,
                ocularContext = analyticsHelper.createThreadParams(criteria, item.threadType.id, analyticsScreenName, item.threadUtm),
            )
            if (item.isSaved) {
                val result = removeThreadFromBookmarks(threadBookmark)
                if (result is Failure) onDomainError(result.value, Action.REMOVE_FROM_BOOKMARKS) else analyticsHelper.onThreadAction(item)
            } else {
                val result = addThreadToBookmarks(threadBookmark)
                if (result is Failure) onDomainError(result.value, Action.ADD_TO_BOOKMARKS) else analyticsHelper.onThreadAction(item)
            }
            // Released after either outcome, so the user can retry after an error.
            pendingHideThreadIds.remove(item.threadId)
        }
    }

    /**
     * Opens the time-frame sheet preset to the frame of the current criteria.
     */
    fun onTimeFrameSelectorClicked() {
        mutableCommands.value = ThreadListCommand.OpenTimeFrameBottomSheet(criteria.selectedTimeFrame())
    }

    fun onThreadDataHolderAction(holder: ThreadData) {
        launch {
            analyticsHelper.onThreadAction(holder)
        }
    }

    /**
     * Starts from the current criteria and overwrites only the fields of the given request.
     * showThreadList then runs without force, so a request that leaves the criteria equal is
     * logged and ignored, although historyItemNeeded is still replaced. For example,
     * UpdateTimeFrame while the time frame is disabled keeps the old tab, which gives equal
     * criteria and no reload.
     */
    fun applyFilterAction(action: UpdateRequest) {
        var newCriteria = criteria
        when (action) {
            is UpdateRequest.UpdateGroup -> {
                newCriteria = newCriteria.copy(groupId = action.groupId)
            }
            is UpdateRequest.UpdateMerchant -> {
                newCriteria = newCriteria.copy(merchantId = action.merchantId)
            }
            is UpdateRequest.UpdateUser -> {
                newCriteria = newCriteria.copy(userId = action.userId)
            }
            is UpdateRequest.UpdateEvent -> {
                newCriteria = newCriteria.copy(eventId = action.eventId)
            }
            is UpdateRequest.UpdateTimeFrame -> {
                // If the tab can be changed, update it.
                newCriteria = newCriteria.copy(
                    tab = if (newCriteria.isTimeFrameEnabled()) action.timeFrame.asTab() else newCriteria.tab
                )
            }
            is UpdateRequest.UpdateDiscussionsSearchFilters -> {
                // Discussion filters apply only when onlyDiscussions is exactly true; null counts
                // as not discussions.
                if (newCriteria.onlyDiscussions == true) {
                    newCriteria = newCriteria.copy(
                        onlyNonExpired = action.onlyNonExpired,
                    )
                }
            }
            is UpdateRequest.UpdateDealsSearchFilters -> {
                // The opposite test to the branch above: false or null. So for any criteria
                // exactly one of the two search-filter requests can change it, and the other is a
                // no-op.
                if (newCriteria.onlyDiscussions != true) {
                    newCriteria = newCriteria.copy(
                        tab = action.tab,
                        groupId = action.groupId,
                        onlyDiscussions = action.onlyDiscussions,
                        onlyVouchers = action.onlyVouchers,
                        onlyNonExpired = action.onlyNonExpired,
                        onlyOnline = action.onlyOnline,
                        showClearance = action.showClearance,
                    )
                }
            }
        }
        LogDispatcher.logVerbose("ThreadListViewModel", "VM ${hashCode()} updated criteria $criteria to $newCriteria")
        // Set before showThreadList, whose coroutine reads it when it builds the
        // ExplorationRequest.
        historyItemNeeded = action.historyItemNeeded
        showThreadList(criteria = newCriteria)
    }

    /**
     * Logging is switched to the main dispatcher; the handler then runs in the caller's context
     * with the same action, so each failure is logged once before it is handled.
     */
    private suspend fun onDomainError(error: DomainError, action: Action) {
        withContext(coroutineDispatcherProvider.mainDispatcher) {
            LogDispatcher.logError("ThreadListViewModel", "$action failed: $error")
        }
        domainErrorHandlerCoroutine(error, action)
    }

    /** The list's commands, as the app-rating answers (AppRatingPositiveStepFunction) send theirs. */
    fun getMutableCommands() = mutableCommands

    /** App-wide commands go through the list's own command channel (ThreadListCommand.Global). */
    internal val globalCommands get() = mutableCommands

    /** Where the app-rating card's answers are reported (AppRatingPositiveStepFunction, AppRatingNegativeStepFunction). */
    fun getActivityBridge() = AppRatingAnswers { name ->
        launch(coroutineDispatcherProvider.mainDispatcher) { analyticsDispatcher.sendAnalyticsEvent(TrackingEvent.NamedEvent.CustomEvent(name)) }
    }

    /** Asks the user to log in for [action], with a snackbar whose button dispatches the action again. */
    internal suspend fun sendUserNotAuthenticatedSuspend(action: Action) = SendUserNotAuthenticatedSuspend(this, action)()

    /**
     * Forwards to dispatchAction, which launches its own coroutine, so this returns before the
     * event is sent.
     */
    fun dispatchActionSuspend(action: Action) = dispatchAction(action)

    /** The account is not activated yet: the user is told so. */
    internal fun sendAccountNotActivated() {
        mutableCommands.value = Command.ShowSnackbar(SnackbarDisplayModel(StringResource(R.string.account_activation_required_text))).asEvent()
    }

    /**
     * A banned (first), suspended (second) or deleted (third) account, or a token the server no longer takes (fourth),
     * is logged out with the message that tells why.
     */
    internal fun domainErrorFirst(message: TextModel) {
        mutableCommands.value = Command.Logout(message).asEvent()
    }

    /**
     * The second, third and fourth cases all forward here, so all four end in the same Logout
     * command and differ only in the message.
     */
    internal fun domainErrorSecond(message: TextModel) = domainErrorFirst(message)

    internal fun domainErrorThird(message: TextModel) = domainErrorFirst(message)

    internal fun domainErrorFourth(message: TextModel) = domainErrorFirst(message)

    /**
     * Pages forward from the sortValue of the last ThreadListItem; trailing non-thread items such
     * as footers are skipped by lastOrNull. With no thread item, the method returns before a
     * loading footer is shown.
     */
    fun onEndOfListReached() {
        // Loading or empty content has no items to page from, so boundary calls arriving then are
        // ignored.
        if (mutableViewState.value !is ThreadListContent.ThreadListContentList) return
        launch(coroutineDispatcherProvider.mainDispatcher) {
            val lastThreadId = (mutableViewState.value?.getItems()
                ?.lastOrNull { it is ThreadListItem } as? ThreadListItem)
                ?.getDataHolder()
                ?.sortValue
                ?: return@launch
            callThreadListReducerAndPostViewState(
                previousState = mutableViewState.value!!,
                action = ThreadListState.FooterReached(FooterState.LoadingFooterState),
            )
            // The cursor is the END direction plus that sortValue. Success carries a Boolean, and
            // only true posts the refresh footer. Success(false) posts nothing further here.
            val paginate = paginateThreadList(
                PagingParametersWrapper(
                    PagingParameters(PagingDirection.END, lastThreadId),
                    criteria.toDomainCriteria(),
                )
            )

            when (paginate) {
                is Success -> if (paginate.value) {
                    callThreadListReducerAndPostViewState(
                        previousState = mutableViewState.value!!,
                        action = ThreadListState.FooterReached(FooterState.RefreshFooterState),
                    )
                }
                is Failure -> {
                    val error = paginate.value
                    when {
                        // Order matters: globally handled errors win over a displayable message,
                        // and only errors that are neither fall back to the error footer.
                        error.shouldBeHandledGlobally() -> onDomainError(error, Action.GET_THREADS)
                        error.hasDisplayableMessage() -> callThreadListReducerAndPostViewState(
                            previousState = mutableViewState.value!!,
                            action = ThreadListState.InvalidData(error.asStringResource()),
                        )
                        else -> callThreadListReducerAndPostViewState(
                            previousState = mutableViewState.value!!,
                            action = ThreadListState.FooterReached(FooterState.ErrorFooterState),
                        )
                    }
                }
            }
        }
    }

    /**
     * The deal URL command is posted at once and not from a coroutine, so opening the URL does not
     * wait for analytics.
     */
    fun onGetDealButtonClicked(holder: DetailedItemData) {
        mutableCommands.value = ThreadListCommand.OpenGetDealUrl(holder.dealUri)
        launch(coroutineDispatcherProvider.mainDispatcher) {
            analyticsHelper.getDeal(
                holder.threadId,
                ThreadListAnalyticsEventParameters(criteria.tab, holder.threadType.id),
            )
        }
    }

    fun onThreadLinkClicked(holder: ThreadData) {
        launch {
            analyticsHelper.onThreadLinkClicked(holder)
        }
    }

    fun onColdVoteClicked(holder: DetailedItemData) {
        // Both vote buttons share vote(), so the same per-thread guard covers a hot and a cold tap
        // made together.
        vote(holder, VoteType.COLD)
    }

    fun onHotVoteClicked(holder: DetailedItemData) {
        vote(holder, VoteType.HOT)
    }

    /**
     * Tell the trafficker that the user has clicked a sponsored item in the list
     */
    fun onSponsoredThreadClicked(holder: PlaceholderData) {
        // Only the sponsored item id is needed for a click, unlike the impression flush, which
        // also takes the thread id.
        sponsoredThreadTrafficker.performClick(sponsoredItemId = holder.sponsoredItemId)
    }

    fun onSponsoredHeaderInfoClicked(holder: PlaceholderData) {
        // Opens the sponsored header's info destination, tagged with
        // "sponsored_thread_header_info" as its source.
        mutableCommands.value = DestinationRequest(
            holder.informationButtonDestination,
            "sponsored_thread_header_info",
            analyticsScreenName,
        ).toCommand()
    }

    fun onThreadDataHolderDetailAction(holder: ThreadData) {
        launch {
            analyticsHelper.onThreadDetailAction(holder)
        }
    }

    /**
     * Only DetailedItemData with a non-null visitUri is tracked; other holders send nothing.
     */
    fun onThreadLinkAction(holder: ThreadData) {
        (holder as? DetailedItemData)?.visitUri?.let {
            launch(coroutineDispatcherProvider.mainDispatcher) {
                analyticsHelper.onThreadLink(deeplink = it, holder)
            }
        }
    }

    /**
     * Sends the enum constant's name as a custom analytics event, so renaming a constant changes
     * the event name. It is reached from the reducer's onShowMssu callback and from
     * dispatchActionSuspend.
     */
    private fun dispatchAction(domainAction: Action) {
        launch(coroutineDispatcherProvider.mainDispatcher) {
            analyticsDispatcher.sendAnalyticsEvent(TrackingEvent.NamedEvent.CustomEvent(domainAction.name))
        }
    }

    /**
     * criteriaChanged compares against this.criteria before it is replaced below. The coroutine
     * builds its request from the criteria argument, while the reducer reads this.criteria, which
     * by then holds the same value. Each emission is merged with sponsored items against the state
     * current at that moment and reduced as ListRefreshed.
     */
    fun showThreadList(
        criteria: Criteria,
        forceRefresh: Boolean = false,
        allowTabSlotAutomation: Boolean = true,
    ) {
        val criteriaChanged = this.criteria != criteria
        // Nothing to do when the criteria is the same and no refresh is forced.
        if (
            !forceRefresh &&
            !criteriaChanged
        ) {
            LogDispatcher.logDebug("ThreadListViewModel", "showThreadList() call ignored, criteria hasn't changed.")
            return
        }
        job?.cancel() // Make sure only the latest refresh is in flight
        // Collects until the flow ends, the next showThreadList call cancels it, or the reducer's
        // onCancelCollectionJob does.
        job = launch(coroutineDispatcherProvider.mainDispatcher) {
            analyticsHelper.showThreadList(criteria, criteriaChanged, allowTabSlotAutomation)
            // Each emission of the list, with its sponsored items merged in, goes to the reducer.
            getExplorationList(ExplorationRequest(criteria.toDomainCriteria(), historyItemNeeded, forceRefresh)).collect { loadable ->
                callThreadListReducerAndPostViewState(
                    previousState = mutableViewState.value!!,
                    action = ThreadListState.ListRefreshed(
                        sponsoredThreadTrafficker.mergeSponsoredItems(viewModelScope, mutableViewState.value!!, loadable)
                    ),
                )
            }
        }

        // Keep the criteria in the saved state.
        this.criteria = criteria
        // Saving it makes a recreated view model take init's saved-criteria path and force a
        // refresh.
        savedStateHandle.set("state:criteria", criteria)

        // Navigation state
        criteria.query?.let { query ->
            mutableNavigation.value = TitleViewState(StringLiteral(query))
        }
    }

    /**
     * The id is released after success or after error handling, so the user can vote again once a
     * call ends. Success records the vote with the tab and thread type and then flushes pending
     * analytics events; the view state is not changed here.
     */
    private fun vote(holder: DetailedItemData, voteType: VoteType) {
        launch(coroutineDispatcherProvider.mainDispatcher) {
            if (inFlightVoteThreadIds.contains(holder.threadId)) {
                LogDispatcher.logDebug(
                    "ThreadListViewModel",
                    "vote(): call ignored, a call is already in flight for thread ${holder.threadId}"
                )
                return@launch
            }
            inFlightVoteThreadIds.add(holder.threadId)
            val params = analyticsHelper.createThreadParams(
                criteria,
                holder.threadType.id,
                analyticsScreenName,
                holder.threadUtm,
            )
            when (val result = voteOnThread(ThreadVote(params, holder.threadId, voteType))) {
                is Success -> {
                    analyticsHelper.voteSucceeded(
                        holder.threadId,
                        ThreadListAnalyticsEventParameters(criteria.tab, holder.threadType.id),
                        voteType,
                    )
                    analyticsHelper.sendPendingEvents()
                }
                is Failure -> onDomainError(result.value, Action.VOTE)
            }
            inFlightVoteThreadIds.remove(holder.threadId)
        }
    }

    /**
     * Called by the reducer. It returns null when the criteria has no time frame, so no selector
     * is shown; otherwise it shows the selected frame's title, and selectable sets isEnabled.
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

    /**
     * Each constant's name is used in "failed" log messages and as an analytics event name by
     * dispatchAction, and it is passed with errors to domainErrorHandlerCoroutine.
     */
    enum class Action {
        HIDE_LIST_BANNER,
        HIDE_PINNED,
        UNDO_HIDE_PINNED,

        /**
         * Add thread to bookmarks action.
         */
        ADD_TO_BOOKMARKS,

        /**
         * Remove thread from bookmarks action.
         */
        REMOVE_FROM_BOOKMARKS,

        /**
         * Vote on a thread.
         */
        VOTE,

        /**
         * Fetch a page of threads.
         */
        GET_THREADS,
    }
}
