package app.search.suggest

import app.onboarding.model.EmptyViewState
import app.onboarding.model.ListItem
import app.ui.display.ImageResource
import app.ui.display.StringResource
import app.ui.display.TextModel
import com.tippingcanoe.mydealz.R

/**
 * What the suggestion list shows; every state renders as list items.
 */
sealed class SearchSuggestionsViewState {
    abstract val searchSuggestions: List<ListItem>

    /**
     * Before any answer, and while a new search replaces an empty or error screen: the loading
     * placeholder.
     */
    object Empty : SearchSuggestionsViewState() {
        override val searchSuggestions: List<ListItem> = listOf(EmptyViewState.LoadingEmptyState)
    }

    /** The section headers, each followed by its items. */
    class Results(override val searchSuggestions: List<ListItem>) : SearchSuggestionsViewState()

    /** The search finished with no suggestion. */
    object EmptyState : SearchSuggestionsViewState() {
        override val searchSuggestions: List<ListItem> = listOf(
            EmptyViewState.EmptyContentState(
                image = ImageResource(R.drawable.emptyview_search),
                title = StringResource(R.string.empty_title_search),
                subtitle = StringResource(R.string.empty_description_search)
            )
        )
    }

    /** The search failed; the message is shown as the error placeholder's subtitle. */
    class ErrorState(message: TextModel) : SearchSuggestionsViewState() {
        override val searchSuggestions: List<ListItem> = listOf(EmptyViewState.ErrorEmptyState(subtitle = message))
    }
}
