/*
 * Handles clicks on a sponsored discussion card by first reporting the sponsored click and then
 * running the action chosen by the id given at construction. Each branch reads values tagged on
 * the holder's item view under two resource keys: the sponsored data holder and the thread data
 * holder. Both callbacks come from one SponsoredDiscussionDelegate, and in every branch the report
 * runs first.
 */
package unnamed

import android.view.View
import app.dealcard.SponsoredDiscussionDelegate
import app.dealcard.SponsoredListItem
import app.thread.display.ThreadListItem.Discussion.Base.DataHolder
import app.thread.display.ThreadListItem.ThreadData
import app.thread.holder.DiscussionViewHolder
import com.tippingcanoe.mydealz.R

/**
 * Forwards a click on a sponsored discussion: first reports the sponsored click, then invokes the
 * [delegate] callback selected by [id].
 */
class SponsoredDiscussionClickListener(
    val id: Int,
    val holder: Any,
    val delegate: Any
) : View.OnClickListener {
    /**
     * Tags are read at click time, so both keyed values must already be set on the item view. If
     * the second cast throws, the sponsored report has already gone out but the action callback is
     * never invoked.
     */
    public override fun onClick(v: View) {
        // Ids run from 0 to 3. Any other id throws NullPointerException before either callback
        // runs.
        when (id) {
            0 -> {
                (delegate as SponsoredDiscussionDelegate).onSponsoredThreadClicked
                        .invoke(
                            (holder as DiscussionViewHolder).itemView.getTag(R.id.view_tag_sponsored_data_holder) as
                                    SponsoredListItem.Discussion.DataHolder
                        )
                (delegate as SponsoredDiscussionDelegate).onThreadClicked
                        .invoke(
                            (holder as DiscussionViewHolder).itemView.getTag(R.id.view_tag_thread_data_holder) as ThreadData
                        )
            }
            // Id 1 passes the same ThreadData that id 0 passes, but to onCommentCountClicked
            // instead of onThreadClicked.
            1 -> {
                (delegate as SponsoredDiscussionDelegate).onSponsoredThreadClicked
                        .invoke(
                            (holder as DiscussionViewHolder).itemView.getTag(R.id.view_tag_sponsored_data_holder) as
                                    SponsoredListItem.Discussion.DataHolder
                        )
                (delegate as SponsoredDiscussionDelegate).onCommentCountClicked
                        .invoke(
                            (holder as DiscussionViewHolder).itemView.getTag(R.id.view_tag_thread_data_holder) as ThreadData
                        )
            }
            // Unlike ids 0 and 1, id 2 casts the thread tag to the discussion's Base.DataHolder
            // rather than ThreadData. The value stored under that key must therefore fit the type
            // that each id uses.
            2 -> {
                (delegate as SponsoredDiscussionDelegate).onSponsoredThreadClicked
                        .invoke(
                            (holder as DiscussionViewHolder).itemView.getTag(R.id.view_tag_sponsored_data_holder) as
                                    SponsoredListItem.Discussion.DataHolder
                        )
                (delegate as SponsoredDiscussionDelegate).onBookmarkButtonClicked
                        .invoke(
                            (holder as DiscussionViewHolder).itemView.getTag(R.id.view_tag_thread_data_holder) as
                                    DataHolder
                        )
            }
            // Id 3 hands the same sponsored data holder to both callbacks and never reads the
            // thread tag.
            3 -> {
                (delegate as SponsoredDiscussionDelegate).onSponsoredThreadClicked
                        .invoke(
                            (holder as DiscussionViewHolder).itemView.getTag(R.id.view_tag_sponsored_data_holder) as
                                    SponsoredListItem.Discussion.DataHolder
                        )
                (delegate as SponsoredDiscussionDelegate).onSponsoredThreadInformationButtonClicked
                        .invoke(
                            (holder as DiscussionViewHolder).itemView.getTag(R.id.view_tag_sponsored_data_holder) as
                                    SponsoredListItem.Discussion.DataHolder
                        )
            }
            else -> throw NullPointerException()
        }
    }
}
