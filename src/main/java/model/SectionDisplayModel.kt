package model

import app.onboarding.model.ListItem
import app.ui.display.TextModel

/**
 * The header row of one section in the search suggestion list: its title, the id its clicks are
 * reported under, and whether it offers the button that opens the full search history.
 */
data class SectionDisplayModel(
    override val id: Long,
    val title: TextModel,
    val analyticsId: String,
    val showsHistoryButton: Boolean
) : ListItem {

    override fun isSameContent(other: Any?): Boolean = this == other
}
