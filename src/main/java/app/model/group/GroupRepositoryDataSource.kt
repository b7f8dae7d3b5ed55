package app.model.group

import app.model.Failure
import app.paging.Loadable
import app.paging.Result
import app.thread.list.DiscussionListFilter
import kotlinx.coroutines.flow.Flow

/**
 * Groups and the discussion group filter as the use cases see them.
 */
interface GroupRepositoryDataSource {
    fun observeAnonymousUser(): Flow<Result<DiscussionListFilter, Failure>>

    suspend fun saveAnonymousUser(userId: Long?, username: String): Result<Unit, Failure>

    /**
     * The stored list first, then again once the server's list is stored.
     */
    suspend fun getGroupList(
        category: ThreadDisplayMode,
        section: GroupSection
    ): Flow<Loadable<Result<List<Group>, Failure>>>
}
