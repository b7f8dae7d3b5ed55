/*
 * Describes a thread's time validity status, shown either as a date or as text, each carrying its
 * own color, with an optional start icon.
 */
package app.thread.display

import app.ui.display.ColorModel
import app.ui.display.DateDisplayModel
import app.ui.display.ImageSource
import app.ui.display.StringResource
import app.ui.display.TextModel
import com.tippingcanoe.mydealz.R

data class ThreadTimeValidityStatusDisplayModel(
    val status: ThreadTimeValidityStatus,
    val startIcon: ImageSource? = null
) {

    sealed class ThreadTimeValidityStatus {
        /**
         * Every status variant must supply a color, so callers can read it without checking which
         * variant they hold.
         */
        abstract val color: ColorModel

        data class Date(
            val value: DateDisplayModel,
            override val color: ColorModel
        ) : ThreadTimeValidityStatus()

        data class Text(
            val value: TextModel,
            override val color: ColorModel
        ) : ThreadTimeValidityStatus()

        companion object {
            val separator =
                StringResource(R.string.thread_time_validity_status_separator)
        }
    }

}
