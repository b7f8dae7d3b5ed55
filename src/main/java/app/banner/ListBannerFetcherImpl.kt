/*
 * Runs the list criteria through the criteria preprocessor before asking the banner repository, so
 * banners are looked up by the preprocessed request rather than the caller's.
 */
package app.banner

import app.exploration.ListBannerPosition
import app.feed.model.FeedRequest
import app.model.Failure
import app.paging.Result
import app.thread.list.CriteriaPreprocessor
import kotlinx.coroutines.flow.Flow

class ListBannerFetcherImpl(
    private val criteriaPreprocessor: CriteriaPreprocessor,
    private val listBannerRepository: ListBannerRepository
) : GetListBannerListUseCase {

    override suspend fun invoke(params: FeedRequest): Flow<Result<List<ListBannerPosition>, Failure>> =
        listBannerRepository.getBanners(criteriaPreprocessor.preprocess(params))
}
