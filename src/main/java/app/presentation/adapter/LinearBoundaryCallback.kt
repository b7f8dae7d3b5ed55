package app.presentation.adapter

import app.presentation.adapter.BoundaryTracker.BoundItemPosition
import app.presentation.adapter.BoundaryTracker.BoundaryCallback

/**
 * Basic implementation of a [BoundaryCallback] that can be used to keep track of a list scrolling
 * being made in a single direction.
 *
 * While not the most performance oriented solution, the aim of this callback is to serve as a bare-
 * minimum drop-in implementation that can be enough for most scenarios.
 *
 * If the use case is more specific, however, **we encourage developers to implement their
 * own [BoundaryTracker.BoundaryCallback]**.
 *
 * @param [threshold] the distance from the list bounds that should be reached to activate the
 * callbacks.
 * @param [trackAccumulated] whether the accumulated offset should be tracked and used for
 * calculating the new callback state.
 */
class LinearBoundaryCallback(
  private val threshold: Int = 10,
  private val trackAccumulated: Boolean = true
) : BoundaryCallback {
  /**
   * The currently active offset, accumulated by this same callback during previous pagination
   * calls.
   */
  private var accumulatedOffset: Int = 0

  /**
   * Example with threshold 10 and itemCount 50: listThreshold is 40. Position 41 with offset 0
   * passes (41 > 40 and 41 > 10), and offset becomes 40. Later binds then need a position above
   * 50, which happens only after the count grows.
   */
  override suspend fun shouldNotifyEnd(position: BoundItemPosition): Boolean {
    val listPosition = position.position
    val listThreshold = position.itemCount - threshold
    return when {
      // Since we are accumulating positions, we must keep it in the back of our
      // minds when calculating if the new position is worth paginating.
      trackAccumulated -> {
        when {
          listPosition > listThreshold && listPosition > accumulatedOffset + threshold -> {
            accumulatedOffset = listThreshold
            true
          }
          else -> false
        }
      }
      // Without tracking, every bind past listThreshold returns true. If itemCount is below
      // threshold, that includes position 0.
      listPosition > listThreshold -> true
      else -> false
    }
  }

  /**
   * Example with offset 40 and threshold 10: position 5 passes because 5 < 30, and offset resets
   * to 0. Further start notices then need a position below -10, so they are blocked until an end
   * notice raises the offset.
   */
  override suspend fun shouldNotifyStart(position: BoundItemPosition): Boolean {
    val listPosition = position.position
    return when {
      // Since we are accumulating positions, we must keep it in the back of our
      // minds when calculating if the new top position is worth paginating.
      trackAccumulated -> {
        when {
          // accumulatedOffset is changed without locking. This relies on calls never overlapping,
          // as with the single collector.
          listPosition < threshold && listPosition < accumulatedOffset - threshold -> {
            accumulatedOffset = 0
            true
          }
          else -> false
        }
      }
      listPosition < threshold -> true
      else -> false
    }
  }
}
