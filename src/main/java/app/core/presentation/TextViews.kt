package app.core.presentation

import android.widget.TextView
import app.ui.display.TextModel
import app.ui.display.bindText

/**
 * Shows the resolved text, or hides the view when there is none.
 */
fun TextView.setTextOrHide(text: TextModel?) = bindText(text)
