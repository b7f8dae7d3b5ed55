/*
 * Routes a click on a deal row to one of seven DealThreadDelegate callbacks, chosen by the id 0 to
 * 6 fixed at construction. Each callback gets the unkeyed tag that the item view holds when the
 * click happens.
 */
package unnamed

import android.view.View
import app.thread.adapter.DealThreadDelegate
import app.thread.display.ThreadListItem.Deal.Base.DataHolder
import app.thread.display.ThreadListItem.ThreadData
import app.thread.holder.DealViewHolder

/** Forwards a click on a deal item to the [delegate] callback selected by [id], passing the item view's tag. */
class ThreadDealClickListener(
    val id: Int,
    val holder: Any,
    val delegate: Any
) : View.OnClickListener {
    public override fun onClick(v: View) {
        // The same unkeyed tag is cast to ThreadData for ids 0, 1 and 3 and to the deal's
        // Base.DataHolder for ids 2, 4, 5 and 6, so it must fit both types to serve every id.
        when (id) {
            0 -> {
                (delegate as DealThreadDelegate).onThreadClicked
                        .invoke((holder as DealViewHolder).itemView.getTag() as ThreadData)
            }
            1 -> {
                (delegate as DealThreadDelegate).onAuthorClicked
                        .invoke((holder as DealViewHolder).itemView.getTag() as ThreadData)
            }
            2 -> {
                (delegate as DealThreadDelegate).onRepliesClicked
                        .invoke((holder as DealViewHolder).itemView.getTag() as DataHolder)
            }
            3 -> {
                (delegate as DealThreadDelegate).onCommentClicked
                        .invoke((holder as DealViewHolder).itemView.getTag() as ThreadData)
            }
            // For example, a listener built with id 4 calls onSaveClicked with the tag cast to
            // Base.DataHolder. An id of 7 or more, or a negative id, throws NullPointerException.
            4 -> {
                (delegate as DealThreadDelegate).onSaveClicked
                        .invoke((holder as DealViewHolder).itemView.getTag() as DataHolder)
            }
            5 -> {
                (delegate as DealThreadDelegate).onShareClicked
                        .invoke((holder as DealViewHolder).itemView.getTag() as DataHolder)
            }
            6 -> {
                (delegate as DealThreadDelegate).onVoteClicked
                        .invoke((holder as DealViewHolder).itemView.getTag() as DataHolder)
            }
            else -> throw NullPointerException()
        }
    }
}
