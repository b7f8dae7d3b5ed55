package app.thread.list

import app.feed.model.FeedRequest
import app.feed.model.PagingParametersWrapper
import app.model.Failure
import app.model.usecase.UseCase

/**
 * Loads the next page of a thread list into the store; answers whether more pages may follow.
 */
interface ThreadListFilter : UseCase<PagingParametersWrapper<FeedRequest>, Boolean, Failure>
