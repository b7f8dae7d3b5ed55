/*
 * Pairs an epoch-millisecond timestamp with a display format as a value compared on both fields.
 */
package app.ui.display

class DateDisplayModel(val millisSinceEpoch: Long, val format: DateDisplayFormat) {
    override fun equals(other: Any?): Boolean =
        other is DateDisplayModel && millisSinceEpoch == other.millisSinceEpoch && format == other.format

    /**
     * Combines the Long hash of the timestamp with the format hash, using 31 as the multiplier.
     */
    override fun hashCode(): Int = 31 * millisSinceEpoch.hashCode() + format.hashCode()

    override fun toString(): String = "DateDisplayModel(" +
            "millisSinceEpoch=$millisSinceEpoch, " +
            "format=$format)"
}
