@file:JvmName("EmptyViewBinding")

package app.emptyview

import app.image.binding.InstanceViewBinder
import app.onboarding.model.EmptyViewState
import app.ui.display.bindDisplayModel
import app.ui.display.bindText

/**
 * Shows an empty state in its four views: the image through [imageLoader], the title, the
 * subtitle and the action button, each of the last two hidden when the state has none.
 */
fun bindEmptyView(view: EmptyItemViewHolder, state: EmptyViewState, imageLoader: InstanceViewBinder) {
    imageLoader.bindImage(view.imageView, state.getImage())
    view.titleView.bindText(state.getTitle())
    view.subtitleView.bindText(state.getSubtitle())
    val button = state.getButton()
    view.actionButton.bindText(button?.label)
    if (button != null) {
        view.actionButton.bindDisplayModel(button)
        view.actionButton.setOnClickListener { button.getOnClick()?.invoke() }
    } else {
        view.actionButton.setOnClickListener(null)
    }
}
