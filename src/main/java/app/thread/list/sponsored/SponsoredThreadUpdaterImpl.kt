/*
 * Forwards the slot id, thread id and UTM string to the sponsored repository unchanged and returns
 * its result.
 */
package app.thread.list.sponsored

import app.model.Failure
import app.paging.Result

class SponsoredThreadUpdaterImpl(
    private val sponsoredItemRepository: SponsoredItemRepository
) : SponsoredThreadUpdater {

    override suspend fun invoke(params: SponsoredThreadUpdate): Result<Unit, Failure> =
        sponsoredItemRepository.updateSponsoredItem(params.id, params.threadId, params.utmString)
}
