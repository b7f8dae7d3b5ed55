/*
 * Renders a row showing the currently selected time frame and forwards taps on its text to a
 * callback that takes no arguments. Binding sets the label and the enabled state, while the
 * listener is attached once, when the holder is created.
 */
package app.thread.timeframe

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resolveText
import app.presentation.adapter.delegate.AdapterDelegate
import com.tippingcanoe.mydealz.R

class TimeFrameSelectorDelegate(
        private val onTimeFrameSelectorClicked: () -> Unit
) : AdapterDelegate<TimeFrameSelectorDelegate.TimeFrameSelectorViewHolder, TimeFrameSelectorDisplayModel>(
        R.layout.item_time_frame_selector
) {

    override fun inflateViewHolder(view: View): TimeFrameSelectorDelegate.TimeFrameSelectorViewHolder {
        return TimeFrameSelectorDelegate.TimeFrameSelectorViewHolder(view)
    }

    override fun bindViewHolder(
            viewHolder: TimeFrameSelectorDelegate.TimeFrameSelectorViewHolder,
            displayModel: TimeFrameSelectorDisplayModel
    ) {
        viewHolder.timeFrameText.text = displayModel.selectedTimeFrame.resolveText(viewHolder.timeFrameText.context)
        // A disabled view ignores taps, so a false value here keeps the callback from firing.
        viewHolder.timeFrameText.isEnabled = displayModel.isEnabled
    }

    /**
     * One listener per holder is enough because the callback does not depend on which model is
     * bound, unlike the per-bind listener in TimeFrameDelegate.
     */
    override fun onViewHolderCreated(viewHolder: TimeFrameSelectorViewHolder) {
        viewHolder.timeFrameText.setOnClickListener {
            onTimeFrameSelectorClicked()
        }
    }

    override fun getViewType(): Int =
            R.id.adapter_delegate_view_type_time_frame_selector

    class TimeFrameSelectorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val timeFrameText: TextView = view.findViewById(R.id.time_frame)
    }

    class TimeFrameSelectorDelegateFactory
}
