/*
 * Suggestion-model item that pairs display data with a destination, an optional sync time and an
 * optional Either-typed click event.
 */
package app.search.suggestion.model

import app.list.model.Destination2
import app.list.model.OcularOnClickEvent

data class SearchSectionItem(
    val id: String,
    val display: SearchDisplay,
    val destination: Destination2,
    val syncDate: Long?,
    val ocularOnClickEvent: app.paging.Either<OcularOnClickEvent, String>?
)
