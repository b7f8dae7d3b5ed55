/*
 * Four screen states for the group list, each exposing its content as an `items` list of
 * `ListItem`. A single adapter can render any state without branching. `Loading` and `Empty` are
 * singletons whose one-element lists are built once and reused. `Error` builds its single error
 * item, with a retry button, when it is constructed. `Loaded` passes its group list straight
 * through.
 */
package app.groups.list

import group.list.adapter.SelectableGroupDisplayModel
import app.onboarding.model.EmptyViewState
import app.onboarding.model.ListItem
import app.ui.display.ImageResource
import app.ui.display.ItemModel
import app.ui.display.StringResource
import app.ui.display.TextModel
import com.tippingcanoe.mydealz.R

sealed class GroupListState {
    object Loading : GroupListState() {
        private val skeletonItems = listOf(EmptyViewState.LoadingEmptyState)

        override val items: List<EmptyViewState.LoadingEmptyState>
            get() = skeletonItems
    }

    /**
     * The retry label is always the same string resource, and clicking the button runs the
     * supplied `onClicked` callback.
     */
    class Error(title: TextModel, subtitle: TextModel, onClicked: () -> Unit) : GroupListState() {
        override val items: List<EmptyViewState.ErrorEmptyState> = listOf(
            EmptyViewState.ErrorEmptyState(
                title = title,
                subtitle = subtitle,
                button = ItemModel.RegularItem(
                    label = StringResource(R.string.empty_button_retry),
                    onClicked = onClicked
                )
            )
        )
    }

    object Empty : GroupListState() {
        private val emptyItems = listOf(
            EmptyViewState.EmptyContentState(
                image = ImageResource(R.drawable.ic_emptyview_embarrassed),
                title = StringResource(R.string.empty_title_groups),
                subtitle = StringResource(R.string.empty_description_groups)
            )
        )

        override val items: List<EmptyViewState.EmptyContentState>
            get() = emptyItems
    }

    class Loaded(val groups: List<SelectableGroupDisplayModel>) : GroupListState() {
        override val items: List<SelectableGroupDisplayModel>
            get() = groups
    }

    /**
     * Each subclass narrows this to its own element type, which works because `List` is covariant.
     */
    abstract val items: List<ListItem>
}
