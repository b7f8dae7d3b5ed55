package app.thread.list

import app.model.Failure
import com.app.domain.group.GroupRepositoryDataSource
import app.paging.Result

class GetThreadListUseCaseImpl(
    private val repository: GroupRepositoryDataSource
) : GetThreadListUseCase {

    /**
     * The fetch result is returned unchanged, including any Error.
     */
    override suspend fun execute(input: Unit): Result<ThreadListData, Failure> {
        return repository.fetch()
    }
}
