/*
 * Prepares the criteria with the preprocessor before asking the repository for the pinned threads,
 * so the lookup uses the same prepared criteria as the list it belongs to; the flow is returned as
 * is.
 */
package app.thread.list.pinned

import app.feed.model.FeedRequest
import app.model.Failure
import app.paging.Result
import app.thread.list.CriteriaPreprocessor
import app.thread.list.ListBannerModel
import app.thread.list.ThreadListRepository
import kotlinx.coroutines.flow.Flow

class ThreadListPinnedFetcherImpl(
    private val criteriaPreprocessor: CriteriaPreprocessor,
    private val threadListRepository: ThreadListRepository
) : GetPinnedThreadListUseCase {

    override suspend fun invoke(params: FeedRequest): Flow<Result<List<ListBannerModel.ListBannerItem>, Failure>> =
        threadListRepository.getPinnedThreadList(criteriaPreprocessor.preprocess(params))
}
