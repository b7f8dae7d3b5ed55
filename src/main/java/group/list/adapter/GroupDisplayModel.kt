/*
 * Holds what one group row shows plus the DataHolder passed on click; a shared placeholder row
 * uses the placeholder image and the group_discussions_groups string.
 */
package group.list.adapter

import app.onboarding.model.ListItem
import app.ui.display.ImageResource
import app.ui.display.ImageSource
import app.ui.display.StringResource
import app.ui.display.TextModel
import com.tippingcanoe.mydealz.R

data class GroupDisplayModel(
    override val id: Long,
    val image: ImageSource,
    val name: TextModel,
    val threadCount: TextModel?,
    val groupId: Long,
    val dataHolder: DataHolder
) : ListItem {

    /**
     * Data-class equality compares every field, dataHolder included, so any change counts as new
     * content.
     */
    override fun isSameContent(other: Any?) = this == other

    data class DataHolder(
        val groupId: Long?,
        val name: TextModel
    )

    companion object {
        val placeholder = GroupDisplayModel(
            -2L,
            ImageResource(R.drawable.placeholder_group_squircle_40dp),
            StringResource(R.string.group_discussions_groups),
            null,
            -2L,
            DataHolder(null, StringResource(R.string.group_discussions_groups))
        )
    }
}
