/*
 * Declares a suspending insert of SearchDisplayEntity and a blocking count.
 */
package app.database.dao

import app.criteria.model.SearchDisplayEntity

interface SyncDao {
    suspend fun insert(entity: SearchDisplayEntity)

    fun count(): Int
}
