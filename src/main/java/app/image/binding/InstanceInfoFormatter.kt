/*
 * Declares date formatting for instance info, with a factory whose create returns a new
 * DateFormatter for the given resources.
 */
package app.image.binding

import android.content.res.Resources
import app.ui.display.DateDisplayModel

interface InstanceInfoFormatter {

    /**
     * Formats a date into a string.
     */
    fun format(date: DateDisplayModel): String

    class InstanceInfoFormatterFactory {

        fun create(resources: Resources): DateFormatter = DateFormatter(resources)
    }
}
