/*
 * Bundles a feed request with a nullable history flag and a refresh flag.
 */
package app.thread.list

import app.feed.model.FeedRequest

data class GetThreadListParams(
    val criteria: FeedRequest,
    val historyItemNeeded: Boolean?,
    val refreshData: Boolean
)
