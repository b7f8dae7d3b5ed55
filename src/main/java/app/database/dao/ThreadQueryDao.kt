/*
 * Deletes group lists by id, observes them by group-lists hash as a flow, and batch-inserts them.
 */
package app.database.dao

import app.criteria.model.GroupListEntity
import kotlinx.coroutines.flow.Flow

internal interface ThreadQueryDao {
    fun deleteById(id: Long)
    fun observeByHash(groupListsHash: String): Flow<List<GroupListEntity>>
    fun insertAll(entities: Collection<GroupListEntity>)
}
