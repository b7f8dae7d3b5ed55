package app.thread.navigation

import app.model.usecase.UseCase
import app.paging.Failure
import app.thread.ThreadType

/**
 * threadId and threadTitle may be null and reach the repository unchanged.
 */
interface ThreadNavigationUseCase: UseCase<ThreadNavigationUseCase.ThreadNavigationParams, ThreadNavigationResult, Failure> {
    class ThreadNavigationParams(
        val threadType: ThreadType,
        val threadId: String?,
        val threadTitle: String?
    )
}
