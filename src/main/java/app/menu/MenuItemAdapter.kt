/*
 * Binds a fixed list of menu items to TextView rows, showing each title with its icon at the start
 * edge. Each row's tag holds its item id, which ItemClickListener reads back and passes to
 * onItemClicked.
 */
package app.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tippingcanoe.mydealz.R

class MenuItemAdapter(
    private val items: List<BottomSheetMenuItem>,
    val onItemClicked: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MenuItemViewHolder

        val item = items[position]

        holder.itemView.tag = item.itemId

        val title = holder.titleView
        var itemIcon = item.getIcon()

        // Items without their own tint list get a mutated icon tinted with the title's text
        // colors, so the icon follows the text's color states.
        if (itemIcon != null && item.getIconTintList() == null) {
            itemIcon = itemIcon.mutate()
            itemIcon.setTintList(title.textColors)
        }

        title.setCompoundDrawablesRelativeWithIntrinsicBounds(itemIcon, null, null, null)
        title.text = item.getTitle()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_menu,
            parent,
            false
        )

        return MenuItemViewHolder(itemView).also { vh ->
            vh.itemView.setOnClickListener(ItemClickListener(vh, this))
        }
    }

    override fun getItemCount(): Int = items.size
}
