/*
 * Binds group items into RecyclerView rows. Holders are built from the item_group layout, and each
 * one gets a single GroupClickListener when it is created. Every bind copies the image, name and
 * thread count into the views and stores the model's dataHolder as the row tag. On a click, the
 * listener passes that tag to onItemClick.
 */
package group.list.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.presentation.adapter.delegate.AdapterDelegate
import app.onboarding.model.ListItem
import app.image.binding.InstanceViewBinder
import app.core.presentation.setTextOrHide
import com.tippingcanoe.mydealz.R

class GroupAdapterDelegate private constructor(
    val imageLoader: InstanceViewBinder,
    val onItemClick: (dataHolder: GroupDisplayModel.DataHolder) -> Unit
) : AdapterDelegate<RecyclerView.ViewHolder, ListItem>(R.layout.item_group) {

    override fun inflateViewHolder(view: View): RecyclerView.ViewHolder = GroupViewHolder(view)

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, displayModel: ListItem) {
        // Both casts throw ClassCastException if a holder or item of another type reaches this
        // delegate, so it must only receive rows of its own view type.
        with(viewHolder as GroupViewHolder) {
            val model = displayModel as GroupDisplayModel
            // Read back from the tag by GroupClickListener
            itemView.tag = model.dataHolder
            imageLoader.bindImage(image, model.image)
            name.setTextOrHide(model.name)
            threadCount.setTextOrHide(model.threadCount)
        }
    }

    override fun onViewHolderCreated(viewHolder: RecyclerView.ViewHolder) {
        with(viewHolder as GroupViewHolder) {
            // Attached once per holder rather than on every bind; since the tag is read at click
            // time, a recycled row reports the item bound to it last.
            itemView.setOnClickListener(GroupClickListener(this@GroupAdapterDelegate))
        }
    }

    /**
     * This resource id serves as the view type and is kept distinct from the selectable variant's
     * id.
     */
    override fun getViewType() = R.id.adapter_delegate_view_type_group

    companion object {
        fun create(
            imageLoader: InstanceViewBinder,
            onItemClick: (dataHolder: GroupDisplayModel.DataHolder) -> Unit
        ) = GroupAdapterDelegate(imageLoader, onItemClick)
    }

    class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.item_group_image)
        val name: TextView = view.findViewById(R.id.item_group_name)
        val threadCount: TextView = view.findViewById(R.id.item_group_thread_count)
    }

}
