package model

import app.onboarding.model.ListItem
import app.ui.display.ImageSource
import app.ui.display.TextModel
import com.pelnono.presentation.model.Destination

/**
 * One row of a search section: a suggestion or a history entry. A null image means a title-only
 * row; history rows show a delete button, which stays disabled while their delete runs.
 */
data class SectionItemDisplayModel(
    override val id: Long,
    val title: TextModel,
    val image: ImageSource?,
    val deleteButtonVisible: Boolean,
    val deleteButtonEnabled: Boolean,
    val dataHolder: DataHolder
) : ListItem {

    override fun isSameContent(other: Any?): Boolean = this == other

    /**
     * What a click on the row hands back: where it leads and what analytics report about it.
     */
    data class DataHolder(
        val itemId: String,
        val itemTitle: String,
        val destination: Destination,
        val sectionAnalyticsId: String,
        val analyticsOnClickEventHash: String?
    )
}
