/*
 * Opens comments or a reply; deal id, comment id and username may be null.
 */
package app.navigation2

import android.app.Activity

interface CommentNavigator {

    fun openComments(activity: Activity, dealId: Long?)
    fun openCommentReply(activity: Activity, commentId: Long?, username: String?)
}
