/*
 * Declares destination storage: single or bulk insert, a row count, details lookup by hash, and
 * hash lookup by key.
 */
package app.database.dao

import app.core.database.entity.DestinationEntity
import app.core.database.model.DestinationDetails

interface DestinationDao {
    fun insertAll(destinations: List<DestinationEntity>)

    fun count(): Int

    fun findByKey(destinationHash: String): DestinationDetails?

    fun findHash(key: String): String?

    fun insert(destination: DestinationEntity)
}
