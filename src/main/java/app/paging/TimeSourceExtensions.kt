package app.paging

import java.util.concurrent.TimeUnit

/**
 * Returns the current time in the app's default unit, milliseconds, as stored timestamps are.
 */
fun TimeSource.getTimeWithDefaultUnit(): Long = currentTimeIn(TimeUnit.MILLISECONDS)
