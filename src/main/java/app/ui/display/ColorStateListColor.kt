/*
 * A color variant holding no data, so every instance equals every other and all hash to 0.
 */
package app.ui.display

class ColorStateListColor protected constructor() : ColorModel() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ColorStateListColor
    }
    
    override fun hashCode(): Int = 0
    override fun toString(): String = "WrappedColorStateList(value=null)"
}
