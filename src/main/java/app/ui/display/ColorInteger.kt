/*
 * A color given directly as an integer; equality and hash both use that integer alone.
 */
package app.ui.display

class ColorInteger(val value: Int) : ColorModel() {
    override fun equals(other: Any?): Boolean = other is ColorInteger && value == other.value
    override fun hashCode(): Int = value
    override fun toString(): String = "ColorInteger(value=$value)"
}
