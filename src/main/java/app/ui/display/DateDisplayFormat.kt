/*
 * Describes how a date is rendered: hidden, absolute with formatting flags, relative, or relative
 * until a switch moment and absolute after it.
 */
package app.ui.display

import java.time.LocalDateTime

sealed class DateDisplayFormat {
    object Hidden : DateDisplayFormat()

    data class Absolute(val options: AbsoluteFormatOptions) : DateDisplayFormat()

    object Relative : DateDisplayFormat()

    data class RelativeThenAbsolute(val options: AbsoluteFormatOptions, val switchThreshold: LocalDateTime) :
        DateDisplayFormat()

    data class AbsoluteFormatOptions(
        val shouldUseShortMonthForm: Boolean,
        val shouldShowCurrentYear: Boolean,
        val shouldShowTime: Boolean
    )
}
