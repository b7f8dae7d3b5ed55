/*
 * Observes search sections for a criteria hash as a flow, and counts rows.
 */
package app.database.dao

import app.criteria.model.SearchSectionEntity
import kotlinx.coroutines.flow.Flow

internal interface SectionQueryDao {
    fun observeByCriteriaHash(criteriaHash: String): Flow<List<SearchSectionEntity>>
    fun count(): Int
}
