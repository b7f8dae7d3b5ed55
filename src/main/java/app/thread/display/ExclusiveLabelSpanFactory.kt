/*
 * Supplies, for a given Context, a text appearance span using the exclusive-label style, paired
 * with the background span on title prefixes.
 */
package app.thread.display

import android.content.Context
import android.text.style.TextAppearanceSpan
import com.tippingcanoe.mydealz.R

object ExclusiveLabelSpanFactory : (Context) -> Any {
	override fun invoke(context: Context): Any =
		TextAppearanceSpan(
			context,
			R.style.TextAppearance_Pepper_ExclusiveLabel
		)
}
