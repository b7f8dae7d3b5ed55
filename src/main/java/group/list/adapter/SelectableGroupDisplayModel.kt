/*
 * Holds what one selectable group row shows, including whether it is selected, plus the DataHolder
 * passed on click; the shared placeholder starts unselected.
 */
package group.list.adapter

import app.onboarding.model.ListItem
import app.ui.display.ImageResource
import app.ui.display.ImageSource
import app.ui.display.StringResource
import app.ui.display.TextModel
import com.tippingcanoe.mydealz.R

data class SelectableGroupDisplayModel(
    override val id: Long,
    val image: ImageSource,
    val name: TextModel,
    val threadCount: TextModel?,
    val groupId: Long,
    val selected: Boolean,
    val dataHolder: DataHolder
) : ListItem {
    /**
     * Equality covers every field, so toggling selected alone makes the item report changed
     * content.
     */
    override fun isSameContent(other: Any?) = this == other

    data class DataHolder(
        val groupId: Long?,
        val name: TextModel
    )

    companion object {
        val placeholder = SelectableGroupDisplayModel(
            -2L,
            ImageResource(R.drawable.placeholder_group_squircle_40dp),
            StringResource(R.string.group_discussions_groups),
            null,
            -2L,
            false,
            DataHolder(null, StringResource(R.string.group_discussions_groups))
        )
    }
}
