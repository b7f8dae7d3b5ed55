package app.ui.display

import androidx.annotation.PluralsRes

/**
 * A localised string with quantity
 */
class QuantityString(
    /**
     * The plural string resource
     */
    @PluralsRes
    val pluralRes: Int,

    /**
     * The number that determines which is the most appropriate plural
     */
    val quantity: Int,

    /**
     * The format arguments that will be used for substitution.
     */
    vararg val formatArgs: String
) : TextModel() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as QuantityString

        if (pluralRes != other.pluralRes) return false
        if (quantity != other.quantity) return false
        // formatArgs is an array, and == on arrays compares references; contentEquals compares
        // element by element, so separately built but identical arguments match.
        if (!formatArgs.contentEquals(other.formatArgs)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pluralRes
        result = 31 * result + quantity
        // contentHashCode pairs with the contentEquals check above.
        result = 31 * result + formatArgs.contentHashCode()
        return result
    }
}
