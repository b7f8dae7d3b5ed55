/*
 * Reads the wall clock in milliseconds and converts it to the requested unit.
 */
package app.paging

import java.util.concurrent.TimeUnit

/**
 * Default implementation of the [TimeSource].
 */
class SystemTimeSource : TimeSource {

    override fun currentTimeIn(timeUnit: TimeUnit): Long {
        return timeUnit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
    }

    override fun elapsedSince(since: Long, resultTimeUnit: TimeUnit): Long {
        // since must be in epoch milliseconds. The conversion truncates, so 1999 ms gives 1
        // second.
        val elapsed = System.currentTimeMillis() - since
        return resultTimeUnit.convert(elapsed, TimeUnit.MILLISECONDS)
    }
}
