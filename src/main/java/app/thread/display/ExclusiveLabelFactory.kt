/*
 * Supplies, for a given Context, a background span colored by the exclusiveLabelBackground theme
 * attribute, used on thread title prefixes.
 */
package app.thread.display

import android.content.Context
import app.text.span.ColoredBackgroundSpan
import app.ui.display.ColorAttribute
import com.tippingcanoe.mydealz.R

object ExclusiveLabelFactory : (Context) -> Any {
	override fun invoke(context: Context): Any =
		ColoredBackgroundSpan(
			context,
			ColorAttribute(R.attr.exclusiveLabelBackground)
		)
}
