/*
 * A color referenced by resource ID; two instances are equal exactly when their IDs match.
 */
package app.ui.display

class ColorResource(val resId: Int) : ColorModel() {
    override fun equals(other: Any?): Boolean = other is ColorResource && resId == other.resId
    override fun hashCode(): Int = resId
    override fun toString(): String = "ColorResource(resId=$resId)"
}
