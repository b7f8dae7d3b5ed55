package app.model.usecase

import app.paging.Result

/**
 * A use case that takes [ParamsT] and answers once with a [Result] of [SuccessT] or [FailureT].
 */
interface UseCase<in ParamsT, out SuccessT, out FailureT> {

    suspend operator fun invoke(params: ParamsT): Result<SuccessT, FailureT>
}
