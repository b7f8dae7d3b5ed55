package app.thread.vote

import app.model.auth.IsUserAuthenticatedUseCase
import app.paging.Failure
import app.paging.Result
import app.thread.ThreadRepository

class VoteOnThreadUseCaseImpl(
    private val isUserAuthenticated: IsUserAuthenticatedUseCase,
    private val repository: ThreadRepository
): VoteOnThreadUseCase {
    override suspend fun invoke(request: ThreadVote): Result<Unit, Failure> {
        // If the auth check itself fails, its failure is returned and no vote is sent.
        return when (val isUserAuthenticatedResult = isUserAuthenticated(Unit)) {
            is Result.Success<Boolean> -> {
                when (val isUserAuthenticated = isUserAuthenticatedResult.value) {
                    true -> {
                        // Only authenticated users reach the repository; unlisted failures pass
                        // through unchanged.
                        when (val voteResult = repository.vote(request.ocularContext, request.threadId, request.voteType)) {
                            is Result.Success<Unit> -> voteResult
                            is Result.Failure<Failure> -> {
                                when (val failure = voteResult.value) {
                                    is Failure.ForbiddenFailure,
                                        is Failure.ConflictFailure -> {
                                        // The vote failure is dropped; the caller gets the result
                                        // of refreshing the thread instead.
                                        return repository.refreshThread(request.threadId)
                                    }
                                    is Failure.LookupError.ThreadNotFoundError -> {
                                        // The local copy of the thread is removed before the
                                        // not-found failure is returned.
                                        repository.removeThread(request.threadId)
                                        return Result.Failure(failure)
                                    }
                                    else -> Result.Failure(failure)
                                }
                            }
                        }
                    }
                    false -> Result.Failure(Failure.RateLimitedFailure)
                }
            }
            is Result.Failure<Failure> -> Result.Failure(isUserAuthenticatedResult.value)
        }
    }
}
