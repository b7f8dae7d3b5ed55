package app.thread.bookmark

import app.model.Failure
import app.feed.model.FeedRequest
import app.feed.model.Screen
import app.thread.ThreadRepository
import app.thread.list.ThreadListRepository
import app.model.auth.IsUserAuthenticatedUseCase
import app.paging.Failure as Error
import app.paging.Result
import app.paging.Success

class RemoveThreadFromBookmarksUseCaseImpl(
    private val isUserAuthenticated: IsUserAuthenticatedUseCase,
    private val threadRepository: ThreadRepository,
    private val threadListRepository: ThreadListRepository
) : RemoveThreadBookmarkUseCase {

    /**
     * remove the bookmark of the thread and drop the thread from the saved threads listing.
     */
    override suspend fun invoke(input: ThreadBookmark): Result<Unit, Failure> {
        // An authentication Error is returned unchanged, before any removal is attempted.
        val authenticated = when (val authentication = isUserAuthenticated(Unit)) {
            is Success -> authentication.value
            is Error -> return authentication
        }
        // A false answer stops here with RateLimitFailure, and nothing is removed.
        if (!authenticated) return Error(Failure.RateLimitFailure)
        // On success the thread is always dropped from the saved-threads listing, whatever screen
        // the input criteria name. That result is returned.
        return when (val removedBookmark = threadRepository.removeBookmark(
            context = input.ocularContext,
            threadId = input.threadId
        )) {
            is Success -> threadListRepository.removeFromUserSavedThreads(
                threadId = input.threadId,
                request = FeedRequest(screen = Screen.USER_SAVED_THREADS)
            )
            is Error -> {
                // if the thread was not found, delete its bookmark locally
                if (removedBookmark.value is Failure.LookupError.ThreadNotFound) {
                    threadRepository.deleteLocalBookmark(input.threadId)
                }
                // The original failure is still returned after the local cleanup.
                Error(removedBookmark.value)
            }
        }
    }
}
