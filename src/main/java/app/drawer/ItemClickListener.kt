/*
 * Passes the NavigationDrawerItemType last stored in the bound item view's tag to the item
 * delegate's callback.
 */
package app.drawer

import android.view.View

internal class ItemClickListener(
  private val viewHolder: NavigationItemDelegate.ItemViewHolder,
  private val delegate: NavigationItemDelegate,
) : View.OnClickListener {

  override fun onClick(view: View) {
    delegate.onItemClick(viewHolder.itemView.tag as NavigationDrawerItemType)
  }
}
