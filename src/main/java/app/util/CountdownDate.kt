package app.util

import android.widget.TextView
import app.image.binding.InstanceInfoFormatter
import app.ui.display.DateDisplayModel
import app.ui.display.StringLiteral
import app.ui.display.bindText

/**
 * Shows the date as the formatter writes it; a null date hides the view.
 */
fun TextView.setCountdownDate(dateFormatter: InstanceInfoFormatter, date: DateDisplayModel?) {
    bindText(date?.let { StringLiteral(dateFormatter.format(it)) })
}
