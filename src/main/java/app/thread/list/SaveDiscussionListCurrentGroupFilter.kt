package app.thread.list

import app.model.Failure
import app.paging.Result
import app.user.data.AuthenticatedUserSource

/**
 * Keeps [DiscussionListFilter] as the group the discussion list was last filtered by, which
 * [GetThreadListUseCase] reads back.
 */
class SaveDiscussionListCurrentGroupFilter(
    private val repository: AuthenticatedUserSource
) {

    suspend fun execute(filter: DiscussionListFilter): Result<Unit, Failure> =
        repository.saveDiscussionListCurrentGroupFilter(filter.groupId, filter.groupName)
}
