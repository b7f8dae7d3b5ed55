/*
 * Inserts hide-pinned requests, returning a Long, deletes by id or ids, and counts rows.
 */
package app.database.dao

import app.criteria.model.HidePinnedRequest

internal interface DeletionDao {
    suspend fun insert(entity: HidePinnedRequest): Long
    fun deleteAll(ids: List<Long>)
    fun deleteById(id: Long)
    fun count(): Int
}
