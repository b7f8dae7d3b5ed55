/*
 * Draws one drawer navigation row: the resolved title text, an optional tinted start icon and an
 * optional end marker. Binding stores the entry's type in the row's tag. The single
 * ItemClickListener, set when the holder is created, reads that tag on each click, so a recycled
 * row reports its current entry.
 */
package app.drawer

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.onboarding.model.ListItem
import app.presentation.adapter.delegate.AdapterDelegate
import app.ui.display.ImageResource
import app.resolveText
import com.google.android.material.color.MaterialColors
import com.tippingcanoe.mydealz.R

/**
 * The navigation item delegate.
 * It displays an item of navigation, like Whats New, Groups...
 */
class NavigationItemDelegate(
  val onItemClick: (navigationDrawerItemType: NavigationDrawerItemType) -> Unit
) : AdapterDelegate<RecyclerView.ViewHolder, ListItem>(R.layout.drawer_list_item) {

  override fun getViewType() = R.id.adapter_delegate_view_type_navigation_drawer_item

  override fun inflateViewHolder(view: View) = ItemViewHolder(view)

  override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, displayModel: ListItem) {
    val holder = viewHolder as ItemViewHolder
    val itemEntry = displayModel as NavigationDrawerItem.ItemEntry
    holder.itemView.tag = itemEntry.type
    holder.titleView.text = itemEntry.title.resolveText(holder.itemView.context)

    val context = holder.itemView.context
    val drawableEnd = if (itemEntry.showPastille) {
      ContextCompat.getDrawable(context, R.drawable.drawer_pastille)
    } else {
      null
    }
    // Only ImageResource images produce an icon. mutate gives this drawable its own state, so the
    // tint does not spread to other users of the same resource, and the colour falls back to 0
    // when the theme lacks colorControlNormal.
    val icon =
      (itemEntry.image as? ImageResource)?.let { imageResource ->
        ContextCompat.getDrawable(context, imageResource.resId)
          ?.apply {
            this.mutate().setTint(
              MaterialColors.getColor(context, R.attr.colorControlNormal, 0)
            )
          }
      }
    // The unused slots get null, which also clears drawables left by an earlier bind of the
    // recycled view. Start and end follow the layout direction.
    holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
      /* start = */ icon,
      /* top = */ null,
      /* end = */ drawableEnd,
      /* bottom = */ null
    )
  }

  override fun onViewHolderCreated(viewHolder: RecyclerView.ViewHolder) {
    val holder = viewHolder as ItemViewHolder
    holder.itemView.setOnClickListener(ItemClickListener(holder, this))
  }

  class ItemViewHolder(
    rootView: View
  ) : RecyclerView.ViewHolder(rootView) {
    val titleView: TextView = rootView.findViewById(R.id.title)
  }
}
