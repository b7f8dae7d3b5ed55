/*
 * Creates a new bold StyleSpan on each call and ignores the Context.
 */
package app.presentation.pricecomparison

import android.content.Context
import android.graphics.Typeface.BOLD
import android.text.style.StyleSpan

val BoldSpanCreator = { _: Context -> StyleSpan(BOLD) }
