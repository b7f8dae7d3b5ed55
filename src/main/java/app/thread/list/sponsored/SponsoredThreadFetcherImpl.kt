/*
 * Refreshes the sponsored thread through the thread repository, passing only the request's slot id
 * and returning that result.
 */
package app.thread.list.sponsored

import app.model.Failure
import app.paging.Result
import app.thread.ThreadRepository

class SponsoredThreadFetcherImpl(
    private val threadRepository: ThreadRepository
) : SponsoredThreadFetcher {

    override suspend fun invoke(params: FetchSponsoredThreadRequest): Result<Unit, Failure> =
        threadRepository.refreshSponsoredThread(params.id)
}
