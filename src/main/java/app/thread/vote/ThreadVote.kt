/*
 * Bundles what a vote request needs: context, target thread and direction.
 */
package app.thread.vote

import app.feed.model.JsonContext

data class ThreadVote(
    val ocularContext: JsonContext,
    val threadId: Long,
    val voteType: VoteType
)
