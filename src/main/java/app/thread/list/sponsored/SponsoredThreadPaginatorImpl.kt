package app.thread.list.sponsored

import app.feed.model.FeedRequest
import app.model.Failure
import app.paging.Result
import app.thread.list.CriteriaPreprocessor
import kotlinx.coroutines.flow.Flow

class SponsoredThreadPaginatorImpl(
    private val criteriaPreprocessor: CriteriaPreprocessor,
    private val sponsoredItemRepository: SponsoredItemRepository
) : GetSponsoredItemListUseCase {

    // Sponsored items are stored under the preprocessed criteria, as the list loads them.
    override suspend fun invoke(params: FeedRequest): Flow<Result<List<SponsoredItemModel>, Failure>> =
        sponsoredItemRepository.getSponsoredItems(criteriaPreprocessor.preprocess(params))
}
