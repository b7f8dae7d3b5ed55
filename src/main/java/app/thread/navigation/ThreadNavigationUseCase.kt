package app.thread.navigation

import app.model.usecase.UseCase
import app.deeplink.ThreadType
import app.model.Failure

/**
 * url and code may be null and reach the repository unchanged.
 */
interface ThreadNavigationUseCase: UseCase<ThreadNavigationUseCase.ThreadNavigationParams, ThreadNavigationResult, Failure> {
    class ThreadNavigationParams(
        val threadType: ThreadType,
        val url: String?,
        val code: String?
    )
}
