package app.presentation.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.presentation.adapter.delegate.AdapterDelegate
import app.presentation.adapter.delegate.DelegateLookup
import app.onboarding.model.ListItem
import kotlin.reflect.KClass

/**
 * A [ListAdapter] allowing the use of an indefinite amount of view types, each being associated
 * with an [AdapterDelegate] instance responsible for handling their lifecycles and data binding.
 *
 * @param [delegatesManager] provides [AdapterDelegate] instances.
 * @param [itemCallback] a callback used by [AsyncListDiffer] to obtain item differences.
 * @param [positionListener] notified when an item gets bound to a view holder.
 * @param [hasStableIds] whether the adapter has stable ids.
 */
class DelegatingListAdapter<ItemT : ListItem> private constructor(
  private val delegatesManager: DelegateLookup<ItemT>,
  itemCallback: DiffUtil.ItemCallback<ItemT>,
  private val positionListener: BoundaryTracker? = null,
  hasStableIds: Boolean = true
) : ListAdapter<ItemT, RecyclerView.ViewHolder>(itemCallback), DelegateLookup<ItemT> {
  /**
   * Boolean that dictates whether or not we should notify the [positionListener] of an
   * ongoing binding event.
   */
  private var listenerEnabled: Boolean

  /**
   * setHasStableIds throws once an observer is registered, so it is set at construction, before
   * the adapter can be attached.
   */
  init {
    setHasStableIds(hasStableIds)
    this.listenerEnabled = true
  }

  /**
   * With stable ids on, ListItem.id becomes the RecyclerView id, so ids must be unique within the
   * list.
   */
  override fun getItemId(position: Int): Long = getItem(position).id

  /**
   * The view type is keyed by the item's runtime class. An item class with no registered delegate
   * fails here, before any holder is created or bound.
   */
  override fun getItemViewType(position: Int): Int {
    val itemType = getItem(position)::class
    return getViewType(itemType) ?: throw RuntimeException(
        "Could not determine view type for item at position $position! Did you forget to " +
            "associate an `AdapterDelegate` with `${itemType.simpleName}`?"
    )
  }

  override fun onBindViewHolder(
    viewHolder: RecyclerView.ViewHolder,
    position: Int
  ) {
    // The listener hears of the bind before the delegate binds, and it gets the adapter's item
    // count at that moment.
    if (listenerEnabled) {
      positionListener?.onBindItem(position, itemCount)
    }

    // The holder's view type was fixed when it was created, so the delegate that created it also
    // binds it.
    val delegate =
      getDelegate(viewHolder.itemViewType) ?: throwNoDelegateFound(viewHolder.itemViewType)
    delegate.bindViewHolder(viewHolder, getItem(position))
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {
    val delegate = delegatesManager.getDelegate(viewType)
    return delegate?.onCreateViewHolder(parent) ?: throwNoDelegateFound(viewType)
  }

  /**
   * Attach, detach and recycle events go to the delegate for the holder's view type. An unknown
   * type throws instead of being ignored.
   */
  override fun onViewAttachedToWindow(viewHolder: RecyclerView.ViewHolder) {
    val delegate =
      getDelegate(viewHolder.itemViewType) ?: throwNoDelegateFound(viewHolder.itemViewType)
    delegate.onViewAttached(viewHolder)
  }

  override fun onViewDetachedFromWindow(viewHolder: RecyclerView.ViewHolder) {
    val delegate =
      getDelegate(viewHolder.itemViewType) ?: throwNoDelegateFound(viewHolder.itemViewType)
    delegate.onViewDetached(viewHolder)
  }

  override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
    val delegate =
      getDelegate(viewHolder.itemViewType) ?: throwNoDelegateFound(viewHolder.itemViewType)
    delegate.onViewRecycled(viewHolder)
  }

  /**
   * Null items are not supported here. A null from ListAdapter ends in an exception instead of
   * being passed to a delegate.
   */
  override fun getItem(position: Int): ItemT {
    return super.getItem(position) ?: throw RuntimeException(
        "Tried to access item at position $position but found `null`!"
    )
  }

  private fun throwNoDelegateFound(viewType: Int): Nothing {
    throw RuntimeException("No `AdapterDelegate` found for view type $viewType!")
  }

  override fun getDelegate(viewType: Int): AdapterDelegate<RecyclerView.ViewHolder, ItemT>? =
    delegatesManager.getDelegate(viewType)

  override fun getViewType(item: KClass<out ItemT>): Int? = delegatesManager.getViewType(item)

  /**
   * [DelegatingListAdapter] builder.
   *
   * @param [itemCallback] item callback to be used.
   */
  class Builder<ItemT : ListItem>(
    val itemCallback: DiffUtil.ItemCallback<ItemT>
  ) {
    /**
     * Builds the [DelegatingListAdapter].
     *
     * @param [delegatesHolder] provides [AdapterDelegate] instances.
     * @param [positionListener] notified when an item gets bound to a view holder.
     * @param [hasStableIds] whether the adapter has stable ids.
     */
    fun build(
      delegatesHolder: DelegateLookup<ItemT>,
      positionListener: BoundaryTracker? = null,
      hasStableIds: Boolean = true
    ): DelegatingListAdapter<ItemT> {
      // The constructor is private, so building through this builder is the only way to create the
      // adapter.
      return DelegatingListAdapter(delegatesHolder, itemCallback, positionListener, hasStableIds)
    }
  }
}
