/*
 * Pairs a thread temperature's text with the color it is shown in.
 */
package app.thread.display

import app.ui.display.ColorModel
import app.ui.display.TextModel

data class ThreadTemperatureDisplayModel(
    val text: TextModel,
    val color: ColorModel
)
