package app.model.usecase

import app.paging.Result
import app.paging.Success

/**
 * A [UseCase] that runs only while it holds the shared [UseCaseSemaphore]; while another use case
 * holds it, the call answers [defaultOutcome] at once without running [doInvoke].
 */
abstract class UseCaseBase<in RequestT, OutcomeT, out FailureT>(
    private val useCaseSemaphore: UseCaseSemaphore
) : UseCase<RequestT, OutcomeT, FailureT> {

    /** The outcome answered when the use case did not run. */
    abstract fun defaultOutcome(): OutcomeT

    protected abstract suspend fun doInvoke(request: RequestT): Result<OutcomeT, FailureT>

    override suspend fun invoke(params: RequestT): Result<OutcomeT, FailureT> {
        if (!useCaseSemaphore.tryAcquire()) return Success(defaultOutcome())
        return try {
            doInvoke(params)
        } finally {
            useCaseSemaphore.release()
        }
    }
}
