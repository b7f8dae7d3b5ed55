/*
 * Turns a criteria, the current list content and a list state into new list content; a dependency
 * holder builds the implementation.
 */
package app.threadlist

import app.dispatch.DispatcherProvider
import app.paging.TimeSource
import app.model.Failure
import app.presentation.adapter.IdProvider
import app.thread.timeframe.TimeFrameSelectorDisplayModel
import com.pelnono.presentation.model.Criteria

interface ThreadListReducer {

    /**
     * Keeps the shared services (dispatchers, id source, clock) and joins them with the callbacks
     * of one list; create passes them positionally to ThreadListReducerImpl, so changing the order
     * here must match that constructor.
     */
    class ReducerDependencies(
        val coroutineDispatcherProvider: DispatcherProvider,
        val uniqueIdProvider: IdProvider,
        val timeProvider: TimeSource
    ) {
        /**
         * The reducer of one thread list, calling back into its view model.
         */
        fun create(
            onCommand: (ThreadListCommand) -> Unit,
            onGetTimeFrameSelectorDisplayModel: (Boolean) -> TimeFrameSelectorDisplayModel?,
            onShowThreadList: (Boolean) -> Unit,
            onShowMssu: (ThreadListViewModel.Action) -> Unit,
            onDomainError: suspend (Failure, ThreadListViewModel.Action) -> Unit,
            onCancelCollectionJob: () -> Unit,
        ): ThreadListReducer = ThreadListReducerImpl(
            coroutineDispatcherProvider, uniqueIdProvider, timeProvider, onCommand,
            onGetTimeFrameSelectorDisplayModel, onShowThreadList, onShowMssu, onDomainError, onCancelCollectionJob
        )
    }

    /**
     * Gives the content after applying the state, or null; being suspend, it can await the
     * suspending domain-error callback.
     */
    suspend fun reduce(
        criteria: Criteria,
        threadListModel: ThreadListContent,
        threadListState: ThreadListState
    ): ThreadListContent?

}
