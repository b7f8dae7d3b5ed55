/*
 * Renders one selectable time frame row in a list and reports taps on it. The adapter calls
 * inflateViewHolder for a new row and then bindViewHolder for each item shown in that row. The
 * view type keys the row to this delegate.
 */
package app.thread.timeframe

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resolveText
import app.presentation.adapter.delegate.AdapterDelegate
import com.pelnono.presentation.thread.hottest.TimeFrame
import com.tippingcanoe.mydealz.R
import javax.inject.Inject

/**
 * The constructor is private, so instances come only from the nested factory, which can itself be
 * injected.
 */
class TimeFrameDelegate private constructor(
        private val onTimeFrameClicked: (TimeFrame) -> Unit
) : AdapterDelegate<TimeFrameDelegate.TimeFrameViewHolder, TimeFrameDisplayModel.TimeFrameValueDisplayModel>(
        R.layout.item_time_frame_bottom_sheet
) {

    override fun inflateViewHolder(view: View): TimeFrameDelegate.TimeFrameViewHolder {
        return TimeFrameDelegate.TimeFrameViewHolder(view)
    }

    override fun bindViewHolder(
            viewHolder: TimeFrameDelegate.TimeFrameViewHolder,
            displayModel: TimeFrameDisplayModel.TimeFrameValueDisplayModel
    ) {
        viewHolder.timeFrameTextView.text = displayModel.label.resolveText(viewHolder.timeFrameTextView.context)
        viewHolder.timeFrameTextView.isSelected = displayModel.isSelected
        // The listener is set on every bind, not once at creation, because it captures this item's
        // time frame. A recycled row therefore gets a listener for its new item.
        viewHolder.view.setOnClickListener {
            onTimeFrameClicked(displayModel.timeFrame)
        }
    }

    override fun getViewType(): Int =
            R.id.adapter_delegate_view_type_time_frame

    class TimeFrameViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val timeFrameTextView: TextView = view.findViewById(R.id.fragment_hottest_threads_time_frame)
    }

    // Creates delegates that report the clicked time frame to the given callback
    class TimeFrameDelegateFactory @Inject constructor() {
        fun create(onTimeFrameClicked: (TimeFrame) -> Unit): TimeFrameDelegate =
                TimeFrameDelegate(onTimeFrameClicked)
    }
}
