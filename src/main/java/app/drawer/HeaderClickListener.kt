/*
 * Passes the NinjaState last stored in the bound item view's tag to the header delegate's
 * callback.
 */
package app.drawer

import android.view.View

internal class HeaderClickListener(
  private val header: NavigationHeaderDelegate,
  private val viewHolder: NavigationHeaderDelegate.HeaderViewHolder,
) : View.OnClickListener {

  override fun onClick(view: View) {
    header.onItemClick(viewHolder.itemView.tag as NinjaState)
  }
}
