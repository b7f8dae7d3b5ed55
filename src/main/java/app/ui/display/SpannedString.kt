package app.ui.display

import android.content.Context

/**
 * A localised string with spans
 */
class SpannedString(
    /**
     * The raw string
     */
    val rawString: String,

    /**
     * Pairs of a span class and a span creator that builds the span from a context.
     */
    vararg val spanCreators: Pair<IntRange, (Context) -> Any>
) : TextModel() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SpannedString

        if (rawString != other.rawString) return false
        // Pairs compare their class and their creator; function values compare by reference, so
        // equal strings need shared creator instances such as BoldSpanCreator.
        if (!spanCreators.contentEquals(other.spanCreators)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = rawString.hashCode()
        result = 31 * result + spanCreators.contentHashCode()
        return result
    }
}
