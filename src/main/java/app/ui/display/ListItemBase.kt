/*
 * Base for list items backed by a drawable, with optional tint and a checked state.
 */
package app.ui.display

import androidx.annotation.DrawableRes

sealed class ListItemBase : Clickable {
    abstract val resId: Int
    abstract val tint: ColorModel?
    abstract val isChecked: Boolean

    data class List(
        @DrawableRes override val resId: Int,
        override val tint: ColorModel? = null,
        override val isEnabled: Boolean = true,
        override val isChecked: Boolean = false
    ) : ListItemBase(), ListItemSource {
        /**
         * Always returns null, so this item has no click action.
         */
        override fun getOnClick(): (() -> Unit)? = null
    }
}
