package app.presentation.adapter

import app.feed.model.PagingDirection
import kotlinx.coroutines.CoroutineScope

/**
 * Implementors will be used by the [DelegatingListAdapter] to be notified about
 * [RecyclerView.ViewHolder]s becoming bound.
 */
interface BoundaryTracker {
  /**
   * Called whenever a new [RecyclerView.ViewHolder] has been bound.
   *
   * @param [itemPosition] the position of the bound item.
   * @param [itemCount] the current number of items.
   */
  fun onBindItem(
    itemPosition: Int,
    itemCount: Int
  )

  /**
   * Encapsulates the current bound item position along with its list item count.
   *
   * @property [position] the bound item's position.
   * @property [itemCount] the current item count.
   */
  class BoundItemPosition(
    val position: Int,
    val itemCount: Int
  ) {
    // Two positions are equal only when both fields match, so the same position with a different
    // item count counts as a separate event.
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is BoundItemPosition || position != other.position || itemCount != other.itemCount
      ) {
        return false
      }

      return true
    }

    // This hash stays consistent with equals. For example, position 2 with itemCount 5 hashes to
    // 31 * 2 + 5 = 67.
    override fun hashCode(): Int {
      var result = position
      result = 31 * result + itemCount
      return result
    }

    override fun toString(): String {
      return "BoundItemPosition(position=$position, itemCount=$itemCount)"
    }
  }

  /**
   * Holds a [BoundaryCallback].
   *
   * @param [onBoundariesReached] the callback.
   *
   * @see [BoundaryCallback]
   */
  class BoundaryCallbackHolder(val onBoundariesReached: BoundaryCallback) {
    /**
     * A tracker for one list, collecting on [coroutineScope] and calling [onListBoundReached] when
     * the callback decides a bound is reached.
     */
    fun create(
      coroutineScope: CoroutineScope,
      onListBoundReached: (PagingDirection) -> Unit
    ): BoundaryTracker = AdapterOnBindItemCollectorImpl(coroutineScope, onBoundariesReached, onListBoundReached)
  }

  /**
   * Implementors decide, for each collected [BoundItemPosition], whether the boundaries of the
   * list are being reached.
   */
  interface BoundaryCallback {
    /**
     * Decides whether the end boundary of the list has been reached.
     *
     * @param [position] information about the bound item.
     *
     * @return `true` whether the boundary callback should be called with [PagingDirection.END].
     */
    suspend fun shouldNotifyEnd(position: BoundItemPosition): Boolean

    /**
     * Decides whether the start boundary of the list has been reached.
     *
     * @param [position] information about the bound item.
     *
     * @return `true` whether the boundary callback should be called with [PagingDirection.START].
     */
    suspend fun shouldNotifyStart(position: BoundItemPosition): Boolean
  }
}
