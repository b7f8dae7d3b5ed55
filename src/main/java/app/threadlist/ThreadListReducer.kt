package app.threadlist

import app.dispatch.DispatcherProvider
import app.paging.TimeSource
import app.presentation.adapter.IdProvider
import com.pelnono.presentation.model.Criteria

interface ThreadListReducer {

    /**
     * Groups the dispatcher, id and time sources a reducer needs.
     */
    class ReducerDependencies(
        val coroutineDispatcherProvider: DispatcherProvider,
        val uniqueIdProvider: IdProvider,
        val timeProvider: TimeSource
    )

    /**
     * Computes the next ThreadListContent from the current one and a single ThreadListState
     * change.
     */
    suspend fun reduce(
        criteria: Criteria,
        threadListModel: ThreadListContent,
        threadListState: ThreadListState
    ): ThreadListContent

}
