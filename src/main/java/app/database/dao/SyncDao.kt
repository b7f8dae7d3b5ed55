package app.database.dao

import app.core.database.entity.SyncEntity

interface SyncDao {
    suspend fun insert(entity: SyncEntity)

    /**
     * Only insert suspends; count is a plain blocking call.
     */
    fun count(): Int
}
