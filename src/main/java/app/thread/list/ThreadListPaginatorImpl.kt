package app.thread.list

import app.model.SortOrder

/**
 * The threads of a list for its prepared criteria, as the store keeps them; asking for fresh data
 * fetches the first page again. Lists start newest first unless the server says otherwise.
 */
class ThreadListPaginatorImpl(
    private val criteriaPreprocessor: CriteriaPreprocessor,
    private val threadListRepository: ThreadListRepository
) : ThreadListSource {

    override suspend fun invoke(params: GetThreadListParams) =
        threadListRepository.getThreadList(
            criteriaPreprocessor.preprocess(params.criteria),
            SortOrder.DESCENDING,
            0,
            params.historyItemNeeded,
            params.refreshData
        )
}
