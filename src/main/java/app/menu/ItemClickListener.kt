/*
 * Forwards a row click to the adapter as the item id held in the row's tag, and ignores rows
 * without an Int tag.
 */
package app.menu

import android.view.View

class ItemClickListener(
    val holder: MenuItemViewHolder,
    val adapter: MenuItemAdapter
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.itemView.tag as? Int
            ?: return

        adapter.onItemClicked(holder.itemView.tag as Int)
    }
}
