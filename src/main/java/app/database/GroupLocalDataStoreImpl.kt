/*
 * Stores and reads thread lists under a key built from a section and subsection pair. insertGroups
 * writes the threads and then one list row per thread, with its index as the order. fetchGroups
 * observes the rows under the same forSection key and maps each entity back to a domain thread.
 * Both methods build the key the same way, which is what lets a read find what a write stored.
 */
package app.database

import app.paging.Success
import app.ixdetix.AppHelpers
import app.paging.Result
import app.dispatch.DispatcherProvider
import app.data.group.GroupLocalDataStore
import app.check.result.CriteriaThreadSource
import app.database.dao.GroupListsDao
import app.database.dao.ThreadQueryDao
import app.criteria.model.GroupListItemEntity
import app.group.GroupKeys.forSection
import app.model.Failure
import app.model.group.GroupSection
import app.model.group.ThreadDisplayMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

internal class GroupLocalDataStoreImpl(
    private val groupDao: ThreadQueryDao,
    private val groupListDao: GroupListsDao,
    private val coroutineDispatcherProvider: DispatcherProvider
) : GroupLocalDataStore {

    override suspend fun fetchGroups(
        section: ThreadDisplayMode,
        subsection: GroupSection
    ): Flow<Result<List<CriteriaThreadSource>, Failure>> {
        // Each database emission becomes one Success, so this flow emits no Failure. flowOn runs
        // the upstream query and the entity mapping on the main dispatcher.
        val result = groupDao.observeByHash(groupListsHash = forSection(section, subsection))
            .map { groupListEntity ->
                Success(groupListEntity.map { AppHelpers.toThreadDomain(it) })
            }
            .flowOn(coroutineDispatcherProvider.mainDispatcher)
        return result
    }

    override suspend fun insertGroups(
        section: ThreadDisplayMode,
        subsection: GroupSection,
        entities: List<CriteriaThreadSource>
    ): Result<Int, Failure> {
        // Thread rows are written first, so the list rows below can point at them by groupId.
        groupDao.insertAll(entities.map { AppHelpers.toEntity(it) })
        val listKey = forSection(section, subsection)
        // Each item keeps its position in the list under the section's key.
        val listItems = entities.mapIndexed { index, thread ->
            GroupListItemEntity().also {
                it.groupId = thread.id
                it.listId = listKey
                it.order = index.toLong()
                it.query = ""
            }
        }
        groupListDao.insertAll(listItems)
        // The count equals entities.size, so an empty input still runs both inserts and returns
        // Success(0).
        return Success(listItems.size)
    }
}
