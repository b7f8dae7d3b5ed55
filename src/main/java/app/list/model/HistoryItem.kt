/*
 * Bundles an id and a Long timestamp with a destination, click event and search display.
 */
package app.list.model

import app.search.suggestion.model.SearchDisplay

data class HistoryItem(
    val id: String,
    val dateInMillis: Long,
    val destination: Destination2,
    val ocularOnClickEvent: OcularOnClickEvent,
    val display: SearchDisplay
)
