/*
 * Prepares the request's criteria with the preprocessor, then has the repository fetch the page
 * its paging parameters name, and passes the repository's result back unchanged.
 */
package app.thread.list

import app.feed.model.FeedRequest
import app.feed.model.PagingParametersWrapper
import app.model.Failure
import app.paging.Result

class ThreadListFilterImpl(
    private val criteriaPreprocessor: CriteriaPreprocessor,
    private val threadListRepository: ThreadListRepository
) : ThreadListFilter {

    override suspend fun invoke(params: PagingParametersWrapper<FeedRequest>): Result<Boolean, Failure> =
        threadListRepository.getThreadList(
            criteriaPreprocessor.preprocess(params.wrappedValue),
            params.pagingParameters
        )
}
