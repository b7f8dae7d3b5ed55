/*
 * Shows the drawer header row, a single button that reflects the theme state and reports clicks on
 * it. bindViewHolder picks the icon from the entry's NinjaState and stores that state in the row's
 * tag. onViewHolderCreated attaches one HeaderClickListener per holder, and that listener reads
 * the tag at click time, so a recycled holder reports whichever state was bound last.
 */
package app.drawer

import android.view.View
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import app.onboarding.model.ListItem
import app.presentation.adapter.delegate.AdapterDelegate
import com.tippingcanoe.mydealz.R

/**
 * The navigation header delegate.
 * It contains only one view which enables switching the theme of the app
 */
class NavigationHeaderDelegate(
  val onItemClick: (ninjaState: NinjaState) -> Unit
) : AdapterDelegate<RecyclerView.ViewHolder, ListItem>(R.layout.drawer_list_header) {

  override fun getViewType() = R.id.adapter_delegate_view_type_navigation_drawer_header

  override fun inflateViewHolder(view: View) = HeaderViewHolder(view)

  override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, displayModel: ListItem) {
    val holder = viewHolder as HeaderViewHolder
    val headerEntry = displayModel as NavigationDrawerItem.HeaderEntry

    // The when is exhaustive over NinjaState, so a new state fails to compile until it is given an
    // icon.
    holder.icon.setImageResource(
      when (headerEntry.ninjaState) {
        NinjaState.LIGHT -> R.drawable.ic_ninja_24dp
        NinjaState.DARK -> R.drawable.ic_eyes_wide_open_24dp
      }
    )
    holder.itemView.tag = headerEntry.ninjaState
  }

  override fun onViewHolderCreated(viewHolder: RecyclerView.ViewHolder) {
    val holder = viewHolder as HeaderViewHolder
    holder.icon.setOnClickListener(HeaderClickListener(this, holder))
  }

  class HeaderViewHolder(
    rootView: View
  ) : RecyclerView.ViewHolder(rootView) {
    val icon: ImageButton = rootView.findViewById(R.id.ninja)
  }
}
