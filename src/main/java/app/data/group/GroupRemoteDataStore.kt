/*
 * Declares a one-shot remote fetch of groups for a display mode and section, returning one Result
 * rather than a flow.
 */
package app.data.group

import app.paging.Result
import app.check.result.CriteriaThreadSource
import app.model.Failure
import app.model.group.GroupSection
import app.model.group.ThreadDisplayMode

/**
 * remote store for group fetching
 */
internal interface GroupRemoteDataStore {

    /**
     * GroupRepositoryImpl passes the groups from this to the local insertGroups.
     */
    suspend fun fetchGroups(
        category: ThreadDisplayMode,
        section: GroupSection
    ): Result<List<CriteriaThreadSource>, Failure>
}
