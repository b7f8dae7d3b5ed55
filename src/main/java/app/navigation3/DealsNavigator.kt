/*
 * Maps comment navigation onto two activities: opening comments starts GroupDealsActivity for the
 * thread, and replying starts DiscussionThreadsActivity for the comment. A null id becomes -1 in
 * both cases.
 */
package app.navigation3

import android.app.Activity
import com.pelnono.apps.android.app.activity.DiscussionThreadsActivity
import com.pelnono.apps.android.app.activity.GroupDealsActivity
import app.navigation2.CommentNavigator

class DealsNavigator : CommentNavigator {

    override fun openComments(activity: Activity, threadId: Long?) {
        GroupDealsActivity.start(activity, threadId ?: -1L, false)
    }

    override fun openCommentReply(activity: Activity, commentId: Long?, title: String?) {
        DiscussionThreadsActivity.start(activity, commentId ?: -1L, title)
    }
}
