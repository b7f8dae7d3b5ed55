/*
 * Turns a DateDisplayModel into text by choosing a time.DateFormatter for the model's format and
 * writing the model's millis into one StringBuilder that every call shares. A formatter is built
 * the first time its format is seen and kept in a small LRU cache keyed by that format. Later
 * calls with an equal format reuse it.
 */
package app.image.binding

import android.content.res.Resources
import android.util.LruCache
import app.ui.display.DateDisplayFormat
import app.ui.display.DateDisplayModel
import time.format.AbsoluteDateFormatter
import time.CountdownDateFormatter
import time.format.CountdownListFormatter
import time.DateJoinedFormatter
import time.format.OneLetterRelativeFormatter
import time.RelativeDateFormatter

/**
 * Formats dates to relative / absolute times. Be wary of stale state since this has a small cache of formatters and
 * reuses one string builder internally.
 */
class DateFormatter(private val resources: Resources) : InstanceInfoFormatter {

    /**
     * Holds at most two formatters, so using a third format evicts the least recently used one,
     * which is rebuilt if its format comes back.
     */
    private val cache = LruCache<DateDisplayFormat, time.DateFormatter>(2)
    private val builder = StringBuilder()

    override fun format(date: DateDisplayModel): String {
        val format = date.format
        // On a cache miss, each branch builds a new formatter and stores it under the format:
        // Relative uses a one-letter relative formatter, Absolute passes in its three options, and
        // Hidden uses a countdown formatter.
        val dateFormatter = cache[format]
            ?: when (format) {
                DateDisplayFormat.Relative -> {
                    val relativeFormatter = OneLetterRelativeFormatter()
                    RelativeDateFormatter(resources, relativeFormatter)
                }
                is DateDisplayFormat.Absolute -> {
                    val absoluteFormatter = AbsoluteDateFormatter(
                        format.options.shouldUseShortMonthForm,
                        format.options.shouldShowCurrentYear,
                        format.options.shouldShowTime
                    )
                    DateJoinedFormatter(resources, absoluteFormatter)
                }
                // No formatter is built for this format.
                is DateDisplayFormat.RelativeThenAbsolute -> throw NullPointerException()
                is DateDisplayFormat.Hidden -> {
                    val countdownFormatter = CountdownListFormatter()
                    CountdownDateFormatter(resources, countdownFormatter)
                }
            }.also { cache.put(date.format, it) }

        // The formatter writes into the shared builder, and a copy of the builder's content
        // becomes the result.
        dateFormatter.format(builder, date.millisSinceEpoch)
        return builder.toString()
    }
}
