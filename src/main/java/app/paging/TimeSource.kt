package app.paging

import java.util.concurrent.TimeUnit

/**
 * Represents a source of time.
 */
interface TimeSource {

    /**
     * Returns the current time converted to [timeUnit].
     */
    fun currentTimeIn(timeUnit: TimeUnit): Long

    /**
     * Returns the time passed since [since] (in milliseconds), converted to [resultTimeUnit].
     */
    fun elapsedSince(since: Long, resultTimeUnit: TimeUnit): Long
}
