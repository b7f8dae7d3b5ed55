/*
 * Signals the history screen acts on: open a destination or rebuild its menu.
 */
package app.search.history

import com.pelnono.presentation.model.Destination

sealed class SearchHistoryEvent {
    data class OpenDestination(val destination: Destination) : SearchHistoryEvent()
    object InvalidateMenu : SearchHistoryEvent()
}
