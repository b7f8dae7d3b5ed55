/*
 * Declares local storage for group lists keyed by display mode and section, with writes returning
 * a single Result and reads returning a Flow.
 */
package app.data.group

import app.paging.Result
import app.check.result.CriteriaThreadSource
import app.model.Failure
import app.model.group.GroupSection
import app.model.group.ThreadDisplayMode
import kotlinx.coroutines.flow.Flow

/**
 * local data store for groups
 */
internal interface GroupLocalDataStore {

    /**
     * Stores groups under the category and section pair that fetchGroups reads back with.
     */
    suspend fun insertGroups(
        category: ThreadDisplayMode,
        section: GroupSection,
        groups: List<CriteriaThreadSource>
    ): Result<Int, Failure>

    /**
     * GroupRepositoryImpl uses this as the local source of its paged flow, so callers can keep
     * observing stored groups for that pair.
     */
    suspend fun fetchGroups(
        category: ThreadDisplayMode,
        section: GroupSection
    ): Flow<Result<List<CriteriaThreadSource>, Failure>>
}
