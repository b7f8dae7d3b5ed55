/*
 * Declares read-history access: observe entries by key as a Flow, insert by timestamp, count, and
 * delete entries older than a timestamp.
 */
package app.database.dao

import app.database.model.PinnedThread
import kotlinx.coroutines.flow.Flow

interface ReadHistoryDao {

    fun observeByKey(key: String): Flow<List<PinnedThread>>

    suspend fun insertEntry(timestamp: String)

    fun count(): Int

    fun deleteOlderThan(timestamp: Long)
}
