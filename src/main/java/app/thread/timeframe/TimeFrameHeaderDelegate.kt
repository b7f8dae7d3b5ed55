/*
 * Renders the heading row of the time frame list from a text model, and the row has no click
 * handling. The adapter inflates the header layout, wraps it in the nested holder and binds the
 * resolved label into its title view.
 */
package app.thread.timeframe

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resolveText
import app.presentation.adapter.delegate.AdapterDelegate
import com.tippingcanoe.mydealz.R
import javax.inject.Inject

class TimeFrameHeaderDelegate : AdapterDelegate<TimeFrameHeaderDelegate.TimeFrameHeaderViewHolder, TimeFrameDisplayModel.TimeFrameHeaderDisplayModel>(
        R.layout.item_time_frame_bottom_sheet_header
) {

    override fun inflateViewHolder(view: View): TimeFrameHeaderDelegate.TimeFrameHeaderViewHolder {
        return TimeFrameHeaderDelegate.TimeFrameHeaderViewHolder(view)
    }

    override fun bindViewHolder(
            viewHolder: TimeFrameHeaderDelegate.TimeFrameHeaderViewHolder,
            displayModel: TimeFrameDisplayModel.TimeFrameHeaderDisplayModel
    ) {
        viewHolder.titleTextView.text = displayModel.label.resolveText(viewHolder.titleTextView.context)
    }

    override fun getViewType(): Int =
            R.id.adapter_delegate_view_type_time_frame_header

    class TimeFrameHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleTextView: TextView = view.findViewById(R.id.title)
    }

    /**
     * The factory is injectable with no arguments. Each create call returns a new delegate, so
     * every list gets its own instance.
     */
    class TimeFrameHeaderDelegateFactory @Inject constructor() {
        fun create(): TimeFrameHeaderDelegate =
                TimeFrameHeaderDelegate()
    }
}
