package app.drawer

import app.onboarding.model.ListItem
import app.ui.display.ImageSource
import app.ui.display.TextModel

/**
 * The rows of the navigation drawer: the theme switch header, then one entry per destination.
 */
sealed class NavigationDrawerItem : ListItem {

    override fun isSameContent(other: Any?): Boolean = this == other

    data class HeaderEntry(
        override val id: Long,
        val ninjaState: NinjaState
    ) : NavigationDrawerItem()

    /**
     * showPastille puts a marker after the title, as on What's new until it has been seen.
     */
    data class ItemEntry(
        override val id: Long,
        val type: NavigationDrawerItemType,
        val title: TextModel,
        val image: ImageSource?,
        val showPastille: Boolean
    ) : NavigationDrawerItem()
}
