/*
 * Shows PagedList items by sending every adapter callback to the AdapterDelegate registered for
 * the item's class. getItemViewType turns an item's KClass into a view type through the
 * DelegateLookup, and each later callback uses the holder's itemViewType to get the same delegate
 * back, so both lookups must agree. Null items, which PagedList yields for placeholders, and
 * unknown view types end in an IllegalStateException rather than a blank row. Instances can only
 * be made through PagedBuilder, because the constructor is private.
 */
package app.presentation.adapter

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.presentation.adapter.delegate.AdapterDelegate
import app.presentation.adapter.delegate.DelegateLookup
import app.onboarding.model.ListItem
import kotlin.reflect.KClass

/**
 * A paged [androidx.recyclerview.widget.RecyclerView.Adapter] allowing the use of an indefinite
 * amount of view types, each being associated with an [AdapterDelegate] instance responsible for
 * handling their lifecycles and data binding.
 *
 * @param [delegatesManager] provides [AdapterDelegate] instances.
 * @param [itemCallback] the item callback.
 * @param [hasStableIds] whether the adapter has stable ids.
 */
class PagedDelegatingListAdapter<ItemT : ListItem> private constructor(
  private val delegatesManager: DelegateLookup<ItemT>,
  itemCallback: DiffUtil.ItemCallback<ItemT>,
  hasStableIds: Boolean = true
) : PagedListAdapter<ItemT, RecyclerView.ViewHolder>(itemCallback), DelegateLookup<ItemT> {
  /**
   * Set here, before any RecyclerView can register as an observer, because the adapter rejects a
   * change to stable ids once it is observed.
   */
  init {
    setHasStableIds(hasStableIds)
  }

  override fun getItemId(position: Int): Long {
    val item = getItem(position) ?: throwItemNotFound(position)
    return item.id
  }

  /**
   * If the lookup returns null for an item that exists, the call also falls through to the
   * item-not-found error, so that message covers missing delegates too.
   */
  override fun getItemViewType(position: Int) = getItem(position)?.let { item ->
    getViewType(item::class)
  } ?: throwItemNotFound(position)

  override fun onBindViewHolder(
    viewHolder: RecyclerView.ViewHolder,
    position: Int
  ) {
    val item = getItem(position) ?: throwItemNotFound(position)
    // The delegate comes from the holder's view type, which was fixed when onCreateViewHolder
    // built it; unlike DelegatingListAdapter, no boundary tracker is told about the bind.
    val delegate = getDelegate(viewHolder.itemViewType) ?: throwAdapterDelegateNotFound(
        viewHolder.itemViewType
    )

    delegate.bindViewHolder(viewHolder, item)
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {
    val delegate = delegatesManager.getDelegate(viewType)
    return delegate?.onCreateViewHolder(
        parent
    ) ?: throwAdapterDelegateNotFound(viewType)
  }

  /**
   * Attach, detach and recycle are passed on unchanged, so each delegate sees the whole lifecycle
   * of the holders it created.
   */
  override fun onViewAttachedToWindow(viewHolder: RecyclerView.ViewHolder) {
    val delegate =
      getDelegate(viewHolder.itemViewType) ?: throwAdapterDelegateNotFound(viewHolder.itemViewType)
    delegate.onViewAttached(viewHolder)
  }

  override fun onViewDetachedFromWindow(viewHolder: RecyclerView.ViewHolder) {
    val delegate =
      getDelegate(viewHolder.itemViewType) ?: throwAdapterDelegateNotFound(viewHolder.itemViewType)
    delegate.onViewDetached(viewHolder)
  }

  override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
    val delegate =
      getDelegate(viewHolder.itemViewType) ?: throwAdapterDelegateNotFound(viewHolder.itemViewType)
    delegate.onViewRecycled(viewHolder)
  }

  private fun throwAdapterDelegateNotFound(viewType: Int): Nothing {
    error("Could not find an adapter delegate for $viewType!")
  }

  /**
   * error() throws IllegalStateException, and the message points at placeholders because they are
   * what give null items.
   */
  private fun throwItemNotFound(position: Int): Nothing {
    error(
        "Tried to access item at position $position but found `null`! Make sure placeholders " +
            "are disabled in your `PagedList.Config`."
    )
  }

  override fun getDelegate(viewType: Int): AdapterDelegate<RecyclerView.ViewHolder, ItemT>? =
    delegatesManager.getDelegate(viewType)

  override fun getViewType(item: KClass<out ItemT>): Int? = delegatesManager.getViewType(item)

  /**
   * [PagedListAdapter] builder.
   *
   * @param [itemCallback] item callback to be used.
   */
  class PagedBuilder<ItemT : ListItem>(
    val itemCallback: DiffUtil.ItemCallback<ItemT>
  ) {
    /**
     * Builds the [PagedDelegatingListAdapter].
     *
     * @param [delegatesHolder] provides [AdapterDelegate] instances.
     * @param [hasStableIds] whether the adapter has stable ids.
     */
    fun build(
      delegatesHolder: DelegateLookup<ItemT>,
      hasStableIds: Boolean = true
    ): PagedDelegatingListAdapter<ItemT> {
      // Each build call makes a new adapter that shares this builder's item callback.
      return PagedDelegatingListAdapter(delegatesHolder, itemCallback, hasStableIds)
    }
  }
}
