/*
 * Bundles a thread's temperature display with optional vote buttons and an optional icon.
 */
package app.thread.display

import app.ui.display.ImageSource
import app.ui.display.ListItemBase

data class ThreadTemperatureBoxDisplayModel(
    val temperature: ThreadTemperatureDisplayModel,
    val voteButtonsDisplayModel: VoteButtonsDisplayModel?,
    val icon: ImageSource?
) {

    /**
     * Negative and positive buttons always come together as a pair.
     */
    data class VoteButtonsDisplayModel(
        val negativeButton: ListItemBase.List,
        val positiveButton: ListItemBase.List
    )
}
