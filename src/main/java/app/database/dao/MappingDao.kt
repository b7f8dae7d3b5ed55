/*
 * Updates the interaction-data JSON for a criteria hash and batch-inserts mapping rows.
 */
package app.database.dao

import app.criteria.model.MappingEntity

internal interface MappingDao {
    fun updateMapping(
        criteriaHash: String,
        interactionDataJson: String
    )

    fun insertAll(entities: List<MappingEntity>)
}
