/*
 * Binds selectable group items into RecyclerView rows from the item_selectable_group layout. It
 * works like the plain group delegate but also shows a picked icon for selected items. Each holder
 * gets one SelectableGroupClickListener at creation. Each bind stores the model's dataHolder in
 * the row tag, which that listener hands to onItemClick.
 */
package group.list.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.presentation.adapter.delegate.AdapterDelegate
import app.onboarding.model.ListItem
import app.image.binding.InstanceViewBinder
import app.core.presentation.setTextOrHide
import com.tippingcanoe.mydealz.R

class SelectableGroupAdapterDelegate private constructor(
    val imageLoader: InstanceViewBinder,
    val onItemClick: (SelectableGroupDisplayModel.DataHolder) -> Unit
) : AdapterDelegate<RecyclerView.ViewHolder, ListItem>(R.layout.item_selectable_group) {

    override fun inflateViewHolder(view: View): RecyclerView.ViewHolder = SelectableGroupViewHolder(view)

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, displayModel: ListItem) {
        // Both casts throw ClassCastException if another holder or item type reaches this
        // delegate.
        with(viewHolder as SelectableGroupViewHolder) {
            val model = displayModel as SelectableGroupDisplayModel
            // Read back from the tag by SelectableGroupClickListener
            itemView.tag = model.dataHolder
            imageLoader.bindImage(image, model.image)
            name.setTextOrHide(model.name)
            threadCount.setTextOrHide(model.threadCount)
            // Set on every bind to either true or false, so a recycled row never keeps the
            // previous item's icon.
            pickedIcon.isVisible = model.selected
        }
    }

    override fun onViewHolderCreated(viewHolder: RecyclerView.ViewHolder) {
        with(viewHolder as SelectableGroupViewHolder) {
            // Attached once per holder; the tag is read at click time, so recycled rows report the
            // item bound last.
            itemView.setOnClickListener(SelectableGroupClickListener(this@SelectableGroupAdapterDelegate))
        }
    }

    override fun getViewType() = R.id.adapter_delegate_view_type_selectable_group

    companion object {
        fun create(
            imageLoader: InstanceViewBinder,
            onItemClick: (dataHolder: SelectableGroupDisplayModel.DataHolder) -> Unit
        ) = SelectableGroupAdapterDelegate(imageLoader, onItemClick)
    }

    class SelectableGroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.item_group_image)
        val name: TextView = view.findViewById(R.id.item_group_name)
        val threadCount: TextView = view.findViewById(R.id.item_group_thread_count)
        val pickedIcon: ImageView = view.findViewById(R.id.item_group_picked)
    }

}
