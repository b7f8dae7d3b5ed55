/*
 * Inserts on-click event rows, finds one by hash (declared non-null), and counts rows.
 */
package app.database.dao

import app.criteria.model.OcularOnClickEventEntity

internal interface ItemDao {
    suspend fun insert(entity: OcularOnClickEventEntity)
    fun findByHash(hash: String): OcularOnClickEventEntity
    fun count(): Int
}
