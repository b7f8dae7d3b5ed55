/*
 * Suspending contract that derives an optional header value from a feed request.
 */
package app.network.header

import app.feed.model.FeedRequest
import app.feed.model.PagingParameters

interface HeaderValueBuilder {
    suspend fun build(
        request: FeedRequest,
        paging: PagingParameters?,
    ): HeaderValue?
}
