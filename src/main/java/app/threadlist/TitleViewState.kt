/*
 * Holds one value: the title text to show after an update.
 */
package app.threadlist

import app.ui.display.TextModel

data class TitleViewState(
	val updatedTitle: TextModel
)
