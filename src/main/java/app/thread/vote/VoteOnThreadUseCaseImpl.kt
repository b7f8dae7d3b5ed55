/*
 * Casts a thread vote only after the authentication check succeeds and reports true, then maps
 * vote failures: forbidden or conflict trigger a thread refresh whose result is returned, a
 * missing thread is removed from the repository before the failure is reported, and other failures
 * pass through.
 */
package app.thread.vote

import app.paging.Success
import app.model.auth.IsUserAuthenticatedUseCase
import app.model.Failure
import app.paging.Result
import app.thread.ThreadRepository

class VoteOnThreadUseCaseImpl(
    private val isUserAuthenticated: IsUserAuthenticatedUseCase,
    private val repository: ThreadRepository
): VoteOnThreadUseCase {
    override suspend fun invoke(request: ThreadVote): Result<Unit, Failure> {
        return when (val isUserAuthenticatedResult = isUserAuthenticated(Unit)) {
            is Success<Boolean> -> {
                when (val isUserAuthenticated = isUserAuthenticatedResult.value) {
                    true -> {
                        when (val voteResult = repository.vote(request.ocularContext, request.threadId, request.voteType)) {
                            is Success<Unit> -> voteResult
                            is app.paging.Failure<Failure> -> {
                                when (val failure = voteResult.value) {
                                    is Failure.ForbiddenFailure,
                                        is Failure.ConflictFailure -> {
                                        // Returns from invoke with the refresh result, so the
                                        // caller sees the refresh outcome rather than the vote
                                        // failure.
                                        return repository.refreshThread(request.threadId)
                                    }
                                    is Failure.LookupError.ThreadNotFound -> {
                                        // Removal happens first, and the original ThreadNotFound
                                        // is still returned afterwards.
                                        repository.removeThread(request.threadId)
                                        return app.paging.Failure(failure)
                                    }
                                    else -> app.paging.Failure(failure)
                                }
                            }
                        }
                    }
                    // With no authenticated user, the repository is never asked to vote.
                    false -> app.paging.Failure(Failure.RateLimitFailure)
                }
            }
            is app.paging.Failure<Failure> -> app.paging.Failure(isUserAuthenticatedResult.value)
        }
    }
}
