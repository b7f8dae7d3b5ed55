/*
 * Records the sort order used for a criteria hash and when it was last synced.
 */
package app.criteria.model

import app.model.SortOrder

data class CriteriaThreadListOrderEntity(
    val criteriaHash: String,
    val sortOrder: SortOrder,
    val syncDateInMilliseconds: Long,
)
