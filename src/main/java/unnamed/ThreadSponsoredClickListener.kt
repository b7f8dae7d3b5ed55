/*
 * Handles clicks on a deal card that may be sponsored, routing each one to
 * ThreadCardAdapterDelegate callbacks chosen by the id 0 to 6 fixed at construction. Values come
 * from two keyed tags on the holder's item view, the thread data holder and the sponsored data
 * holder, both read when the click happens. Only id 2 calls two callbacks, and it reports the
 * sponsored click before the get-deal action.
 */
package unnamed

import android.view.View
import app.dealcard.SponsoredListItem
import app.dealcard.ThreadCardAdapterDelegate
import app.thread.display.ThreadListItem.Deal.Base.DataHolder
import app.thread.display.ThreadListItem.ThreadData
import app.thread.holder.DealViewHolder
import com.tippingcanoe.mydealz.R

/** Forwards a click on a deal card to the [delegate] callback selected by [id], passing the keyed tags of the item view. */
class ThreadSponsoredClickListener(
    val id: Int,
    val holder: Any,
    val delegate: Any
) : View.OnClickListener {
    public override fun onClick(v: View) {
        // An id outside 0 to 6 throws NullPointerException. A holder that is not a DealViewHolder,
        // or a delegate that is not a ThreadCardAdapterDelegate, fails the cast.
        when (id) {
            // Ids 0 and 1 pass the thread tag as ThreadData, while ids 2 to 5 cast the same tag to
            // the deal's Base.DataHolder.
            0 -> {
                (delegate as ThreadCardAdapterDelegate).onThreadClicked
                        .invoke(
                            (holder as DealViewHolder).itemView.getTag(R.id.view_tag_thread_data_holder) as ThreadData
                        )
            }
            1 -> {
                (delegate as ThreadCardAdapterDelegate).onCommentCountClicked
                        .invoke(
                            (holder as DealViewHolder).itemView.getTag(R.id.view_tag_thread_data_holder) as ThreadData
                        )
            }
            // If the cast of the thread tag throws, the sponsored click has already been reported
            // but onGetDealButtonClicked is not called.
            2 -> {
                (delegate as ThreadCardAdapterDelegate).onSponsoredThreadClicked
                        .invoke(
                            (holder as DealViewHolder).itemView.getTag(R.id.view_tag_sponsored_data_holder) as SponsoredListItem.Deal.DataHolder
                        )
                (delegate as ThreadCardAdapterDelegate).onGetDealButtonClicked
                        .invoke(
                            (holder as DealViewHolder).itemView.getTag(R.id.view_tag_thread_data_holder) as DataHolder
                        )
            }
            3 -> {
                (delegate as ThreadCardAdapterDelegate).onNegativeVoteButtonClicked
                        .invoke(
                            (holder as DealViewHolder).itemView.getTag(R.id.view_tag_thread_data_holder) as DataHolder
                        )
            }
            4 -> {
                (delegate as ThreadCardAdapterDelegate).onPositiveVoteButtonClicked
                        .invoke(
                            (holder as DealViewHolder).itemView.getTag(R.id.view_tag_thread_data_holder) as DataHolder
                        )
            }
            5 -> {
                (delegate as ThreadCardAdapterDelegate).onBookmarkButtonClicked
                        .invoke(
                            (holder as DealViewHolder).itemView.getTag(R.id.view_tag_thread_data_holder) as DataHolder
                        )
            }
            // Id 6 reads only the sponsored tag and passes it to the information-button callback,
            // with no separate sponsored report.
            6 -> {
                (delegate as ThreadCardAdapterDelegate).onSponsoredThreadInformationButtonClicked
                        .invoke(
                            (holder as DealViewHolder).itemView.getTag(R.id.view_tag_sponsored_data_holder) as SponsoredListItem.Deal.DataHolder
                        )
            }
            else -> throw NullPointerException()
        }
    }
}
