package app.user.data

import app.model.Failure
import app.paging.Result
import app.thread.list.DiscussionListFilter
import kotlinx.coroutines.flow.Flow

/**
 * What the app keeps for the user whether signed in or not: the group the discussion list was
 * last filtered by.
 */
interface AuthenticatedUserSource {
    fun getDiscussionListLastGroupFilter(): Flow<Result<DiscussionListFilter, Failure>>

    suspend fun saveDiscussionListCurrentGroupFilter(groupId: Long?, groupName: String?): Result<Unit, Failure>
}
