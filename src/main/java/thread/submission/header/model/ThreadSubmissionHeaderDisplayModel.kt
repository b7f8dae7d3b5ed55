/*
 * Model for the header row of the submission list. Its id is fixed at -2, and its content check
 * uses data-class equality of all three fields.
 */
package thread.submission.header.model

import app.ui.display.ImageSource
import app.ui.display.TextModel
import app.onboarding.model.ListItem

data class ThreadSubmissionHeaderDisplayModel(
    val image: ImageSource?,
    val title: TextModel,
    val description: TextModel,
) : ListItem {
    override val id: Long = -2

    override fun isSameContent(other: Any?): Boolean {
        return this == other
    }
}
