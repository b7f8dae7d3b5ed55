/*
 * Models the rows of the time frame sheet: either a header label, or a value with its selection
 * state. No subclass passes an ID, so every item reports NO_ID. isSameContent compares the
 * data-class fields.
 */
package app.thread.timeframe

import androidx.recyclerview.widget.RecyclerView
import app.onboarding.model.ListItem
import app.ui.display.TextModel
import com.pelnono.presentation.thread.hottest.TimeFrame

sealed class TimeFrameDisplayModel(private val stableId: Long = RecyclerView.NO_ID) : ListItem {

    override fun isSameContent(other: Any?): Boolean {
        return this == other
    }

    override val id: Long
        get() = stableId

    data class TimeFrameHeaderDisplayModel(val label: TextModel) : TimeFrameDisplayModel()

    data class TimeFrameValueDisplayModel(
            val label: TextModel,
            val timeFrame: TimeFrame,
            val isSelected: Boolean
    ) : TimeFrameDisplayModel()
}
