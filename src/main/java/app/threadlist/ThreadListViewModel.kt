package app.threadlist

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feed.model.ThreadListAnalyticsEventParameters
import app.logging.logDebug
import app.model.Failure
import app.navigation.ShowError
import app.navigation.ShowSnackbar
import app.paging.Failure as PagingFailure
import app.paging.Success
import app.thread.ThreadType
import app.thread.bookmark.ThreadBookmark
import app.thread.display.ThreadListItem
import app.thread.display.deal.DealListItem
import app.thread.display.discussion.DiscussionListItem
import app.ui.display.NavigationTab
import app.ui.display.SnackbarDisplayModel
import app.ui.display.StringResource
import app.util.createFeedRequest
import app.util.toEvent
import com.tippingcanoe.mydealz.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Turns bookmark taps and comment-count taps on thread list items into commands posted to
 * mutableCommands, and records each outcome through analyticsHelper.
 */
internal class ThreadListViewModel : ViewModel() {

    /**
     * The generic bound requires the item to be both savable and to carry thread data, so one
     * object supplies the saved flag and the thread identifiers; item.isSaved decides whether this
     * call removes or adds the bookmark.
     */
    fun <T> onBookmarkButtonClicked(item: T) where T : ThreadListItem.Savable, T : ThreadListItem.ThreadData {
        viewModelScope.launch {
            // The thread id in pendingHideThreadIds acts as an in-flight guard: a second tap on
            // the same thread before the first request finishes is logged and dropped, so add and
            // remove requests for one thread do not overlap.
            if (pendingHideThreadIds.contains(item.threadId)) {
                logDebug(
                    "ThreadListViewModel",
                    "onBookmarkButtonClicked(): call ignored, a call is already in flight for thread ${item.threadId}"
                )
                return@launch
            }
            pendingHideThreadIds.add(item.threadId)

            // The bookmark is built from the current criteria, so both the feed request and the
            // search URL match the list the item was shown in.
            val request = criteria.createFeedRequest()
            val threadBookmark = ThreadBookmark(
                request = request,
                threadId = item.threadId,
                model = item.model,
                createdAtInMillis = item.displayDateInMilliseconds,
                searchUrl = analyticsHelper.searchThreadsByGroup(
                    criteria = criteria,
                    groupId = item.threadType.id,
                    screenName = analyticsScreenName,
                    utm = item.threadUtm
                )
            )
            val analyticsEventParameters = ThreadListAnalyticsEventParameters(
                criteria.analyticsPage,
                item.threadType.id
            )

            // isSaved true means the item is already bookmarked, so this branch removes it; false
            // takes the add branch below.
            if (item.isSaved) {
                when (val result = removeThreadFromBookmarks(threadBookmark)) {
                    is Success -> {
                        analyticsHelper.trackBookmarkRemoved(item.threadId, analyticsEventParameters)
                        // The undo snackbar is offered only on the saved-threads tab; on other
                        // tabs a successful removal just records analytics.
                        if (criteria.tab == NavigationTab.USER_SAVED_THREADS) {
                            // Only deal items and default discussion items can be copied with a
                            // flipped isSaved flag; any other savable type yields null and no
                            // snackbar is shown. For example, a saved DealListItem becomes a copy
                            // with isSaved false, so its undo takes the add branch.
                            val updatedItem = when (item) {
                                is DealListItem -> item.copy(isSaved = !item.isSaved)
                                is DiscussionListItem.Default -> item.copy(isSaved = !item.isSaved)
                                else -> null
                            }
                            if (updatedItem != null) {
                                // The snackbar command is posted from the main dispatcher, the
                                // same way onDomainError posts its error.
                                withContext(coroutineDispatcherProvider.main()) {
                                    mutableCommands.postValue(
                                        ShowSnackbar(
                                            SnackbarDisplayModel(
                                                StringResource(
                                                    if (item.threadType == ThreadType.DISCUSSION) R.string.snackbar_discussion_unsaved
                                                    else R.string.snackbar_deal_unsaved
                                                ),
                                                0,
                                                SnackbarDisplayModel.Action(
                                                    StringResource(R.string.snackbar_action_undo),
                                                    // Undo toggles the bookmark again on the updated item
                                                    View.OnClickListener { onBookmarkButtonClicked(updatedItem) }
                                                )
                                            )
                                        ).toEvent()
                                    )
                                }
                            }
                        }
                    }

                    is PagingFailure -> {
                        // Failures from either branch are turned into an error display model
                        // tagged with the action that was attempted.
                        onDomainError(result.value, BookmarkAction.REMOVE_FROM_BOOKMARKS)
                    }
                }
            } else {
                when (val result = addThreadToBookmarks(threadBookmark)) {
                    is Success -> {
                        analyticsHelper.trackBookmarkAdded(item.threadId, analyticsEventParameters)
                    }

                    is PagingFailure -> {
                        onDomainError(result.value, BookmarkAction.ADD_TO_BOOKMARKS)
                    }
                }
            }
            // Clearing the id reopens the guard, so the next tap on this thread, including an undo
            // from the snackbar, is processed.
            pendingHideThreadIds.remove(item.threadId)
        }
    }

    /**
     * Builds the error display model from the failure and the attempted action, then posts it as a
     * ShowError event on the main dispatcher.
     */
    private suspend fun onDomainError(failure: Failure, action: BookmarkAction) {
        val errorDisplayModel = createErrorDisplayModel(failure, action)
        withContext(coroutineDispatcherProvider.main()) {
            mutableCommands.postValue(ShowError(errorDisplayModel).toEvent())
        }
    }

    /**
     * Navigation to the comments is posted first; the comment-count analytics event is tracked
     * afterwards on the IO dispatcher.
     */
    fun onCommentCountButtonClicked(item: ThreadListItem.ThreadData) {
        viewModelScope.launch {
            val result = analyticsHelper.searchThreadComments(
                criteria,
                analyticsScreenName,
                item.threadType.id,
                item.threadUtm
            )
            // The navigation command carries both the tapped item and the search result computed
            // just above.
            mutableCommands.postValue(ThreadListNavigation.ToComments(item, result))

            withContext(coroutineDispatcherProvider.io()) {
                val request = ThreadListAnalyticsEventParameters(
                    criteria.analyticsPage,
                    item.threadType.id
                )
                analyticsHelper.trackCommentCount(item.threadId, request)
            }
        }
    }
}
