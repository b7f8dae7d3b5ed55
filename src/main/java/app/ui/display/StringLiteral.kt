/*
 * Wraps a plain string as a TextModel whose equality and hash depend on that string alone.
 */
package app.ui.display

class StringLiteral(val value: String) : TextModel() {
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is StringLiteral -> false
        else -> value == other.value
    }

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String {
        return "StringLiteral(value=$value)"
    }
}
