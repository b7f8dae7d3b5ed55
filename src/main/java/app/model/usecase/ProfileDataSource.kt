package app.model.usecase

import app.paging.Result
import kotlinx.coroutines.flow.Flow

/**
 * A use case that takes [InputT] and answers with a flow of results, one for each change of the
 * observed data.
 */
interface ProfileDataSource<in InputT, out SuccessT, out FailureT> {

    suspend operator fun invoke(input: InputT): Flow<Result<SuccessT, FailureT>>
}
