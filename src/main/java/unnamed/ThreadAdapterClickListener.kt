/*
 * Routes a click on a thread row to one of three FeedbackThreadDelegate callbacks,
 * onThreadClicked, onAuthorClicked or onRepliesClicked, chosen by the id 0, 1 or 2 fixed at
 * construction.
 */
package unnamed

import android.view.View
import app.thread.adapter.FeedbackThreadDelegate
import app.thread.display.ThreadListItem.ThreadData
import app.thread.holder.ThreadViewHolder

/** Forwards a click on a thread item to the [delegate] callback selected by [id], passing the item view's tag. */
class ThreadAdapterClickListener(
    val id: Int,
    val holder: Any,
    val delegate: Any
) : View.OnClickListener {
    /**
     * Every id passes the same ThreadData, read from the item view's unkeyed tag when the click
     * happens. Any other id throws NullPointerException.
     */
    public override fun onClick(v: View) {
        when (id) {
            0 -> {
                (delegate as FeedbackThreadDelegate).onThreadClicked
                        .invoke((holder as ThreadViewHolder).itemView.getTag() as ThreadData)
            }
            1 -> {
                (delegate as FeedbackThreadDelegate).onAuthorClicked
                        .invoke((holder as ThreadViewHolder).itemView.getTag() as ThreadData)
            }
            2 -> {
                (delegate as FeedbackThreadDelegate).onRepliesClicked
                        .invoke((holder as ThreadViewHolder).itemView.getTag() as ThreadData)
            }
            else -> throw NullPointerException()
        }
    }
}
