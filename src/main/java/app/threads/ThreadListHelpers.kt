package app.threads

import android.net.Uri
import app.ixdetix.ContentUris

/**
 * The keys under which the legacy list tables (comment_lists and the other *_lists) keep the rows
 * of one list.
 */
object ThreadListHelpers {

    /**
     * The key of the numbered list [listId], e.g. "list1" for the top comments of a thread, which
     * ListParser recognises by its number. The builder is scratch space (cleared first); null
     * stands for a fresh one.
     */
    @JvmStatic
    fun buildListKey(builder: StringBuilder?, listId: Long): String {
        val key = builder ?: StringBuilder()
        key.setLength(0)
        return key.append("list").append(listId).toString()
    }

    /** The key of the numbered list [listId] in a fresh builder. */
    @JvmStatic
    fun listKey(listId: Long): String = buildListKey(null, listId)

    /** The key of list 4, the users the signed-in user muted (UserIgnoredListTask fills it). */
    @JvmStatic
    fun listKeyFour(): String = listKey(4L)

    /**
     * The stored comments of list [key] (comment_lists joined to comments), which CommentPositionTask counts; the list key and
     * the thread id follow as path segments.
     */
    @JvmStatic
    fun listThreadUri(key: String, threadId: Long): Uri =
        ContentUris.commentListsCommentsUri.buildUpon().appendPath(key).appendPath(threadId.toString()).build()

    /** The key of the users who liked comment [commentId] (CommentLikersSync fills it). */
    @JvmStatic
    fun commentKey(commentId: Long): String = "comment$commentId"

    /** The key of the users who liked additional info [infoId] of thread [threadId] (ThreadLikersSync fills it). */
    @JvmStatic
    fun threadAdditionalInfoKey(threadId: Long, infoId: Long): String = "info${threadId}_$infoId"

    /** The list that the additional-info likers screen reads: the one ThreadLikersSync fills. */
    @JvmStatic
    fun getAdditionalInfoLikersListId(threadId: Long, infoId: Long): String = threadAdditionalInfoKey(threadId, infoId)

    /** The key of list 1, the users the signed-in user follows (FollowingUsersSyncable fills it). */
    @JvmStatic
    fun listKeyOne(): String = listKey(1L)
}
