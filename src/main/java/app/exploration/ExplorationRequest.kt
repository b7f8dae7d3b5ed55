package app.exploration

import app.feed.model.FeedRequest

/**
 * What a thread list asks the exploration list for: its request, whether the first page needs a
 * history item, and whether cached data must be fetched again.
 */
data class ExplorationRequest(
    val feedRequest: FeedRequest,
    val historyItemNeeded: Boolean?,
    val refreshData: Boolean
)
