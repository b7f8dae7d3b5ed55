package app.thread.navigation

import app.paging.Failure
import app.paging.Result
import app.thread.ThreadRepository

class ThreadNavigationUseCaseImpl(
    private val threadRepository: ThreadRepository
): ThreadNavigationUseCase {
    override suspend fun invoke(request: ThreadNavigationUseCase.ThreadNavigationParams): Result<ThreadNavigationResult, Failure> {
        // Forwards all three parameters to the repository without checks or defaults.
        return threadRepository.navigate(request.threadType, request.threadId, request.threadTitle)
    }
}
