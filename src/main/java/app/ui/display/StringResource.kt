package app.ui.display

/**
 * Represents a string resource by its resource ID.
 */
class StringResource(val resId: Int) : TextModel() {
    /**
     * Equal exactly when resource IDs match; the ID doubles as hash.
     */
    override fun equals(other: Any?): Boolean = other is StringResource && resId == other.resId
    override fun hashCode(): Int = resId
    override fun toString(): String = "StringResource(resId=$resId)"
}
