/*
 * Routes a click on a discussion row to one of four DiscussionThreadDelegate callbacks, chosen by
 * the id 0 to 3 fixed at construction. It passes the item view's unkeyed tag, read at click time.
 */
package unnamed

import android.view.View
import app.thread.adapter.DiscussionThreadDelegate
import app.thread.display.ThreadListItem.Discussion.Base.DataHolder
import app.thread.display.ThreadListItem.ThreadData
import app.thread.holder.DiscussionViewHolder

/** Forwards a click on a discussion item to the [delegate] callback selected by [id], passing the item view's tag. */
class ThreadDiscussionClickListener(
    val id: Int,
    val holder: Any,
    val delegate: Any
) : View.OnClickListener {
    public override fun onClick(v: View) {
        when (id) {
            // Ids 0 to 2 cast the tag to ThreadData, while id 3 casts it to the discussion's
            // Base.DataHolder for onLinkClicked. Any id below 0 or above 3 throws
            // NullPointerException.
            0 -> {
                (delegate as DiscussionThreadDelegate).onThreadClicked
                        .invoke((holder as DiscussionViewHolder).itemView.getTag() as ThreadData)
            }
            1 -> {
                (delegate as DiscussionThreadDelegate).onAuthorClicked
                        .invoke((holder as DiscussionViewHolder).itemView.getTag() as ThreadData)
            }
            2 -> {
                (delegate as DiscussionThreadDelegate).onRepliesClicked
                        .invoke((holder as DiscussionViewHolder).itemView.getTag() as ThreadData)
            }
            3 -> {
                (delegate as DiscussionThreadDelegate).onLinkClicked
                        .invoke((holder as DiscussionViewHolder).itemView.getTag() as DataHolder)
            }
            else -> throw NullPointerException()
        }
    }
}
