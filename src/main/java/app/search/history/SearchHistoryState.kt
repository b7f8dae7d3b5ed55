/*
 * Models what the search history list shows as a closed set of states, each giving the items to
 * render and whether real history exists. Empty, Cleared and Message build their placeholder items
 * once, when the object or instance is created. History passes its entries straight through, and
 * only History reports hasHistory as true.
 */
package app.search.history

import app.ui.display.ImageResource
import app.ui.display.StringResource
import app.ui.display.TextModel
import model.SectionItemDisplayModel
import app.singleItemList
import app.onboarding.model.EmptyViewState
import app.onboarding.model.ListItem
import com.tippingcanoe.mydealz.R

sealed class SearchHistoryState {
    abstract val items: List<ListItem>
    abstract val hasHistory: Boolean

    object Empty : SearchHistoryState() {
        private val emptyItems = singleItemList(
            EmptyViewState.LoadingEmptyState
        )

        override val items: List<ListItem> get() = emptyItems

        override val hasHistory: Boolean = false
    }

    object Cleared : SearchHistoryState() {
        private val clearedItems = singleItemList(
            EmptyViewState.EmptyContentState(
                image = ImageResource(R.drawable.illo_empty_int),
                title = StringResource(R.string.empty_title_cleared),
                subtitle = StringResource(R.string.empty_description_cleared)
            )
        )

        override val items: List<ListItem> get() = clearedItems

        override val hasHistory: Boolean = false
    }

    class Message(
        message: TextModel
    ) : SearchHistoryState() {
        /**
         * Built per instance, so each Message holds its own text as the error subtitle.
         */
        private val messageItems = singleItemList(
            EmptyViewState.ErrorEmptyState(subtitle = message)
        )

        override val items: List<ListItem> get() = messageItems

        override val hasHistory: Boolean = false
    }

    class History constructor(
        val historyItems: List<SectionItemDisplayModel>
    ) : SearchHistoryState() {
        /**
         * Returns historyItems itself; this compiles because List is covariant and
         * SectionItemDisplayModel is a ListItem.
         */
        override val items: List<ListItem> get() = historyItems
        override val hasHistory: Boolean = true
    }
}
