/*
 * Resolves a navigation request by passing its type, url and code straight to the repository's
 * preValidate and returning that result unchanged.
 */
package app.thread.navigation

import app.model.Failure
import app.paging.Result
import app.thread.ThreadRepository

class ThreadNavigationUseCaseImpl(
    private val threadRepository: ThreadRepository
): ThreadNavigationUseCase {
    override suspend fun invoke(request: ThreadNavigationUseCase.ThreadNavigationParams): Result<ThreadNavigationResult, Failure> {
        return threadRepository.preValidate(request.threadType, request.url, request.code)
    }
}
