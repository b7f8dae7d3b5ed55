/*
 * A value-compared list row showing the selected time frame and its enabled state.
 */
package app.thread.timeframe

import app.onboarding.model.ListItem
import app.ui.display.TextModel

data class TimeFrameSelectorDisplayModel(
    val selectedTimeFrame: TextModel,
    val isEnabled: Boolean
) : ListItem {
    override val id: Long
        get() = -2L

    /**
     * Data-class equality compares both the label and the enabled flag.
     */
    override fun isSameContent(other: Any?): Boolean {
        return this == other
    }
}
