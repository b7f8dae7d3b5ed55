/*
 * An immutable snapshot of the ordered rows the time-frame picker shows.
 */
package app.thread.timeframe

data class TimeFrameViewState(
    val timeFrames: List<TimeFrameDisplayModel>
)
