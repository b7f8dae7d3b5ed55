package app.thread.bookmark

import app.model.Failure
import app.feed.model.Screen
import app.thread.ThreadRepository
import app.thread.list.ThreadListRepository
import app.model.auth.IsUserAuthenticatedUseCase
import app.paging.Failure as Error
import app.paging.Result
import app.paging.Success

/**
 * A use case to bookmark a thread.
 */
class AddThreadToBookmarksUseCaseImpl(
    private val isUserAuthenticated: IsUserAuthenticatedUseCase,
    private val repository: ThreadRepository,
    private val threadListRepository: ThreadListRepository
) : ThreadBookmarkUseCase {
    /**
     * add a bookmark to the thread & update the saved threads listing when the criteria shows it.
     */
    override suspend fun invoke(input: ThreadBookmark): Result<Unit, Failure> {
        // An authentication Error is returned unchanged, before any bookmark call is made.
        val authenticated = when (val authentication = isUserAuthenticated(Unit)) {
            is Success -> authentication.value
            is Error -> return authentication
        }
        // A false answer stops here with RateLimitFailure, and the repository is never called.
        if (!authenticated) return Error(Failure.RateLimitFailure)
        return when (val addBookmarkThread = repository.addBookmark(
            context = input.ocularContext,
            threadId = input.threadId
        )) {
            is Success -> {
                // Only the saved-threads screen needs its listing updated. Elsewhere the add
                // result is returned directly.
                if (input.criteria.screen != Screen.USER_SAVED_THREADS) {
                    Success(addBookmarkThread.value)
                } else {
                    // The listing update's result, Error included, becomes the whole call's
                    // result, even though the bookmark is already added.
                    threadListRepository.updateUserSavedThreads(
                        criteria = input.criteria,
                        threadId = input.threadId,
                        sortValue = input.sortValue,
                        displayDateInMilliseconds = input.displayDateInMilliseconds
                    )
                }
            }
            is Error -> {
                // if the thread was not found, delete its bookmark locally
                if (addBookmarkThread.value is Failure.LookupError.ThreadNotFound) {
                    repository.deleteLocalBookmark(input.threadId)
                }
                // The original failure is still returned after the local cleanup.
                Error(addBookmarkThread.value)
            }
        }
    }
}
