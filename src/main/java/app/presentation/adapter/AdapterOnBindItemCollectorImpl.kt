package app.presentation.adapter

import app.feed.model.PagingDirection
import app.presentation.adapter.BoundaryTracker.BoundItemPosition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Helper class that calls a given callback lambda whenever a [RecyclerView.ViewHolder] has been
 * bound.
 *
 * @param [coroutineScope] the external coroutine scope.
 * @param [onBoundariesReached] decides whether the list bounds are getting reached.
 * @param [onListBoundReached] the callback to call when the list bounds are getting reached.
 */
class AdapterOnBindItemCollectorImpl(
  private val coroutineScope: CoroutineScope,
  private val onBoundariesReached: BoundaryTracker.BoundaryCallback,
  private val onListBoundReached: (PagingDirection) -> Unit
) : BoundaryTracker {
  /**
   * Bound positions and their item counts are sent through this channel.
   */
  private val boundItemPositions = Channel<BoundItemPosition>()

  /**
   * A single collector runs for the life of the scope, on Default, so boundary decisions stay off
   * the main thread. The channel is rendezvous, and buffer() lets senders go on while a slow
   * decision is still running.
   */
  init {
    coroutineScope.launch(Dispatchers.Default) {
      boundItemPositions.receiveAsFlow()
          .buffer()
          .collect(::onBoundItemPositionCollected)
    }
  }

  /**
   * Sends the new bound position through the channel.
   */
  override fun onBindItem(
    itemPosition: Int,
    itemCount: Int
  ) {
    // Binding cannot suspend, so the send runs in a launched coroutine. Main.immediate starts it
    // without a dispatch when already on the main thread.
    coroutineScope.launch(Dispatchers.Main.immediate) {
      boundItemPositions.send(BoundItemPosition(itemPosition, itemCount))
    }
  }

  /**
   * Answers to a new [BoundItemPosition] being received and, if needed, calls the callback
   * [onListBoundReached] notifying whether the list bounds are being reached.
   *
   * @param [position] information about the bound item.
   */
  private suspend fun onBoundItemPositionCollected(position: BoundItemPosition) {
    // End is checked before start, and both can fire for one position. onListBoundReached is
    // invoked on the Default collector thread, not on main.
    if (onBoundariesReached.shouldNotifyEnd(position)) {
      onListBoundReached(PagingDirection.END)
    }
    if (onBoundariesReached.shouldNotifyStart(position)) {
      onListBoundReached(PagingDirection.START)
    }
  }
}
