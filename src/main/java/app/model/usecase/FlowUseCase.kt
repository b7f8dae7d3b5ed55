package app.model.usecase

import app.paging.Loadable
import app.paging.Result
import kotlinx.coroutines.flow.Flow

/**
 * A use case that takes [ParamsT] and answers with a flow of loadable results, so callers see the
 * load state along with each result.
 */
interface FlowUseCase<in ParamsT, out SuccessT, out FailureT> {

    suspend operator fun invoke(params: ParamsT): Flow<Loadable<Result<SuccessT, FailureT>>>
}
