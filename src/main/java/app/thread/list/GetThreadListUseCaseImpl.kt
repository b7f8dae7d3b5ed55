package app.thread.list

import app.model.Failure
import app.user.data.AuthenticatedUserSource
import app.paging.Result
import kotlinx.coroutines.flow.Flow

class GetThreadListUseCaseImpl(
    private val repository: AuthenticatedUserSource
) : GetThreadListUseCase {

    /**
     * The stored filter flow is returned unchanged, including any Error.
     */
    override suspend fun invoke(input: Unit): Flow<Result<DiscussionListFilter, Failure>> {
        return repository.getDiscussionListLastGroupFilter()
    }
}
