/*
 * Holds the data for one privacy choice row. isSameContent compares all six fields through data
 * class equality, so a change in any field counts as new content.
 */
package app.zalletor

import app.onboarding.model.ListItem
import app.ui.display.TextModel
import domain.userprivacychoices.UserPrivacyChoice

data class UserPrivacyChoiceDisplayModel(
        override val id: Long,
        val category: UserPrivacyChoice,
        val title: TextModel,
        val description: TextModel,
        val isChecked: Boolean,
        val isEnabled: Boolean
) : ListItem {
    override fun isSameContent(other: Any?) = this == other
}
