/*
 * Stores messages and exposes them through two paging data source factories. minId and maxId
 * report the bounds of the stored ids.
 */
package app.database.dao

import androidx.paging.DataSource
import app.criteria.model.LorlazaMessageEntity

internal abstract class LorlazaMessageDao {
    abstract suspend fun insertAll(messages: List<LorlazaMessageEntity>)

    /**
     * Deletes before inserting, so afterwards the table holds only the given messages. An empty
     * list leaves it empty.
     */
    open suspend fun deleteAllAndInsert(messages: List<LorlazaMessageEntity>) {
        deleteAll()
        insertAll(messages)
    }
    abstract fun pagingSource(): DataSource.Factory<Int, LorlazaMessageEntity>

    abstract suspend fun deleteAll()
    abstract fun minId(): Long
    abstract fun recentPagingSource(): DataSource.Factory<Int, LorlazaMessageEntity>
    abstract fun maxId(): Long
}
