/*
 * Suggestion-model section: a titled, ordered item list plus an optional sync timestamp and an
 * analytics id.
 */
package app.search.suggestion.model

data class SearchSection(
    val id: String,
    val title: String,
    val items: List<SearchSectionItem>,
    val syncDate: Long?,
    val analyticsId: String
)
