/*
 * Events the suggestions fragment reacts to: show results for a query, open a destination, or open
 * search history.
 */
package app.search.suggest

import com.pelnono.presentation.model.Destination

sealed class SearchAction {
    data class ShowSearchResults(val query: String) : SearchAction()
    data class OpenDestination(val destination: Destination) : SearchAction()
    object OpenSearchHistory : SearchAction()
}
