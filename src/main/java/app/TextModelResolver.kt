@file:JvmName("TextModelResolver")

package app

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import app.ui.display.FormattedString
import app.ui.display.QuantityString
import app.ui.display.SpannedString
import app.ui.display.StringLiteral
import app.ui.display.StringResource
import app.ui.display.TextModel

/**
 * Turns a text model into the text to show, reading resources from the given context. Each span
 * creator of a SpannedString covers its range, end exclusive.
 */
fun TextModel.resolveText(context: Context): CharSequence = when (this) {
    is StringLiteral -> value
    is StringResource -> context.getString(resId)
    is FormattedString -> context.getString(resId, *formatArgs)
    // Without arguments of its own, the quantity is the plural's one argument ("%d deals").
    is QuantityString -> if (formatArgs.isEmpty()) context.resources.getQuantityString(pluralRes, quantity, quantity)
        else context.resources.getQuantityString(pluralRes, quantity, *formatArgs)
    is SpannedString -> SpannableString(rawString).apply {
        spanCreators.forEach { (range, createSpan) ->
            setSpan(createSpan(context), range.first, range.last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
