/*
 * Treats two items as the same entry when their ids match, and as unchanged when isSameContent
 * returns true for the new item.
 */
package app.presentation.adapter

import androidx.recyclerview.widget.DiffUtil
import app.onboarding.model.ListItem

/**
 * [DiffUtil] helper that automatically differentiates list updates using [ListItem].
 */
class ItemDiffCallback<ItemT : ListItem> : DiffUtil.ItemCallback<ItemT>() {
  override fun areItemsTheSame(
    oldItem: ItemT,
    newItem: ItemT
  ): Boolean = oldItem.id == newItem.id

  override fun areContentsTheSame(
    oldItem: ItemT,
    newItem: ItemT
  ): Boolean = oldItem.isSameContent(newItem)
}
