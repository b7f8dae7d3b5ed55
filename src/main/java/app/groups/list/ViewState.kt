/*
 * Defines the four states the group list screen can be in, each reduced to the rows a list
 * displays.
 */
package app.groups.list

import group.list.adapter.GroupDisplayModel
import app.onboarding.model.ListItem
import app.onboarding.model.EmptyViewState.EmptyContentState
import app.onboarding.model.EmptyViewState.ErrorEmptyState
import app.onboarding.model.EmptyViewState.LoadingEmptyState
import app.ui.display.ImageResource
import app.ui.display.ItemModel
import app.ui.display.StringResource
import app.ui.display.TextModel
import com.tippingcanoe.mydealz.R

sealed class ViewState {
    abstract val items: List<ListItem>

    /**
     * Group models are used directly as the rows, so this is the only state whose row count
     * depends on data.
     */
    class Content(groups: List<GroupDisplayModel>) : ViewState() {
        override val items = groups
    }

    class Error(
        title: TextModel,
        subtitle: TextModel,
        onClicked: () -> Unit
    ) : ViewState() {
        /**
         * An error is shown as a single empty-state row whose retry button runs the given
         * onClicked callback.
         */
        override val items = listOf(
            ErrorEmptyState(
                title = title,
                subtitle = subtitle,
                button = ItemModel.RegularItem(
                    label = StringResource(R.string.empty_button_retry),
                    onClicked = onClicked
                )
            )
        )
    }

    /**
     * Empty and Loading carry no data, so they are singletons with fixed one-row lists.
     */
    object Empty : ViewState() {
        override val items = listOf(
            EmptyContentState(
                image = ImageResource(R.drawable.ic_emptyview_embarrassed),
                title = StringResource(R.string.empty_title_groups),
                subtitle = StringResource(R.string.empty_description_groups)
            )
        )
    }

    object Loading : ViewState() {
        override val items = listOf(LoadingEmptyState)
    }
}
