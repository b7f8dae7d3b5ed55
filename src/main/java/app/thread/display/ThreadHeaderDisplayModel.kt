/*
 * Describes a thread row header: a colored label with an optional icon, plus an optional text
 * button or icon button.
 */
package app.thread.display

import app.ui.display.ColorModel
import app.ui.display.ImageSource
import app.ui.display.ItemModel
import app.ui.display.ListItemBase

data class ThreadHeaderDisplayModel(
	val label: TextModel,
	val textButton: ItemModel? = null,
	val iconButton: ListItemBase? = null
) {
	data class TextModel(
		val value: app.ui.display.TextModel,
		val color: ColorModel,
		val icon: ImageSource?
	)
}
