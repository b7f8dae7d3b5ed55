package app.ui.display

/**
 * Represents a color by its theme attribute ID.
 */
class ColorAttribute(val attrResId: Int) : ColorModel() {
    /**
     * Compares the attribute ID only, never the color it resolves to.
     */
    override fun equals(other: Any?): Boolean = other is ColorAttribute && attrResId == other.attrResId
    override fun hashCode(): Int = attrResId
    override fun toString(): String = "ColorAttribute(attrResId=$attrResId)"
}
