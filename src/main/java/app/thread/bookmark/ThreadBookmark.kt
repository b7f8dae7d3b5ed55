/*
 * Input to both bookmark use cases; adding updates saved threads only when criteria.screen is
 * USER_SAVED_THREADS.
 */
package app.thread.bookmark

import app.feed.model.FeedRequest
import app.feed.model.JsonContext

data class ThreadBookmark(
    val criteria: FeedRequest,
    val threadId: Long,
    val sortValue: String,
    val displayDateInMilliseconds: Long,
    val ocularContext: JsonContext
)
