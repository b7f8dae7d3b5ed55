/*
 * Renders suggestion and history rows. All the work happens in bindViewHolder on every bind, so a
 * recycled holder gets its text, image, buttons and both listeners overwritten, and each click
 * hands back the DataHolder captured at that bind. The nested Factory lets callers leave out the
 * delete callback, which then does nothing, while the companion create requires it.
 */
package adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.binding.InstanceViewBinder
import app.presentation.adapter.delegate.AdapterDelegate
import app.resolveText
import com.tippingcanoe.mydealz.R
import model.SectionItemDisplayModel

/**
 * Binds one suggestion or history row: a click on the row opens it, a click on its delete button
 * (history rows only) deletes it.
 */
class SectionItemDelegate(
    private val imageLoader: InstanceViewBinder,
    private val onClicked: (SectionItemDisplayModel.DataHolder) -> Unit,
    private val onDeleteClicked: (SectionItemDisplayModel.DataHolder) -> Unit
) : AdapterDelegate<SectionItemDelegate.SectionItemViewHolder, SectionItemDisplayModel>(R.layout.item_search_section_item) {

    override fun getViewType(): Int = R.id.adapter_delegate_view_type_search_section_item

    override fun inflateViewHolder(rootView: View): SectionItemViewHolder = SectionItemViewHolder(rootView)

    override fun bindViewHolder(viewHolder: SectionItemViewHolder, displayModel: SectionItemDisplayModel) {
        val dataHolder = displayModel.dataHolder
        viewHolder.title.text = displayModel.title.resolveText(viewHolder.title.context)
        // Hidden when the model has no image, as for title-only templates; bindImage is still
        // called with the null.
        viewHolder.image.visibility = if (displayModel.image != null) View.VISIBLE else View.GONE
        imageLoader.bindImage(viewHolder.image, displayModel.image)
        // Replaced on each bind, unlike the header's listener, because it captures this row's
        // dataHolder.
        viewHolder.itemView.setOnClickListener { onClicked(dataHolder) }
        viewHolder.deleteButton.visibility = if (displayModel.deleteButtonVisible) View.VISIBLE else View.GONE
        // Visibility and enabled state are set separately, so a row can show a delete button that
        // does not react to taps.
        viewHolder.deleteButton.isEnabled = displayModel.deleteButtonEnabled
        // Attached whatever the visibility; a GONE or disabled view fires no click.
        viewHolder.deleteButton.setOnClickListener { onDeleteClicked(dataHolder) }
    }

    class SectionItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image)
        val title: TextView = view.findViewById(R.id.title)
        val deleteButton: ImageView = view.findViewById(R.id.search_section_item_delete_button)
    }

    class Factory {
        fun create(
            imageLoader: InstanceViewBinder,
            onClicked: (SectionItemDisplayModel.DataHolder) -> Unit,
            onDeleteClicked: (SectionItemDisplayModel.DataHolder) -> Unit = {}
        ): SectionItemDelegate = SectionItemDelegate(imageLoader, onClicked, onDeleteClicked)
    }

    companion object {
        fun create(
            imageLoader: InstanceViewBinder,
            onClicked: (SectionItemDisplayModel.DataHolder) -> Unit,
            onDeleteClicked: (SectionItemDisplayModel.DataHolder) -> Unit
        ): SectionItemDelegate = SectionItemDelegate(imageLoader, onClicked, onDeleteClicked)
    }
}
