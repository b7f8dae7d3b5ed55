/*
 * String resource id plus format arguments, compared by value.
 */
package app.ui.display

import androidx.annotation.StringRes

class FormattedString(@StringRes val resId: Int, vararg val formatArgs: String) : TextModel() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as FormattedString
        if (resId != other.resId) return false
        // Arrays compare by identity in equals, so two instances built with the same id and "a"
        // match only through contentEquals.
        if (!formatArgs.contentEquals(other.formatArgs)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = resId
        // contentHashCode keeps the hash consistent with the content-based equals.
        result = 31 * result + formatArgs.contentHashCode()
        return result
    }
}
