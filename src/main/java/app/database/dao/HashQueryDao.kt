/*
 * Finds price comparison products by hash as a list, and counts rows.
 */
package app.database.dao

import app.criteria.model.PriceComparisonProductEntity

interface HashQueryDao {
    suspend fun findByHash(hash: String): List<PriceComparisonProductEntity>
    fun count(): Int
}
