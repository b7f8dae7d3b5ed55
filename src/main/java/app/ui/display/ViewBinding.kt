@file:JvmName("ViewBinding")

package app.ui.display

import android.view.View
import android.widget.TextView
import app.resolveText

/**
 * Shows the resolved text, or clears the view and gives it visibilityWhenEmpty when there is none.
 */
fun TextView.bindText(text: TextModel?, visibilityWhenEmpty: Int = View.GONE) {
    if (text == null) {
        this.text = null
        visibility = visibilityWhenEmpty
    } else {
        this.text = text.resolveText(context)
        visibility = View.VISIBLE
    }
}

/**
 * Applies an item's enabled state to the view; a disabled view takes no clicks.
 */
fun View.bindDisplayModel(item: Clickable) {
    isEnabled = item.isEnabled
}
