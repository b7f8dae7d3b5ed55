package app.thread.list.sponsored

import app.feed.model.FeedRequest
import app.model.Failure
import app.paging.Result
import app.thread.list.CriteriaPreprocessor

class SponsoredThreadDeleterImpl(
    private val criteriaPreprocessor: CriteriaPreprocessor,
    private val sponsoredItemRepository: SponsoredItemRepository
) : SponsoredThreadDeleter {

    // Sponsored items are stored under the preprocessed criteria, as the list loads them.
    override suspend fun invoke(params: FeedRequest): Result<Unit, Failure> =
        sponsoredItemRepository.deleteSponsoredThreadList(criteriaPreprocessor.preprocess(params))
}
