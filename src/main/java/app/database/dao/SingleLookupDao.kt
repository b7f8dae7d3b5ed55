/*
 * Finds one price comparison title by hash, or null, and counts orphans.
 */
package app.database.dao

import app.criteria.model.PriceComparisonTitleEntity

interface SingleLookupDao {
    suspend fun findByHash(hash: String): PriceComparisonTitleEntity?
    fun countOrphans(): Int
}
