/*
 * Loads destination keys for a criteria hash and section id, and counts rows.
 */
package app.database.dao

import app.database.model.SearchSuggestionDestinationKey

internal interface ItemDetailDao {
    fun count(): Int
    suspend fun findItems(criteriaHash: String, sectionId: String): List<SearchSuggestionDestinationKey>
}
