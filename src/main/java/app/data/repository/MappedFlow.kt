/*
 * Turns a flow of results into a flow of loadable values, passing success values through mapper
 * and failures through as they are. The load state is read again for each upstream item, so each
 * emitted value carries the state current at that moment.
 */
package app.data.repository

import app.paging.Failure
import app.paging.Loadable
import app.paging.LoadState
import app.paging.Result
import app.paging.Success
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class MappedFlow(
        private val upstream: Flow<Result<Any, app.model.Failure>>,
        private val loadState: () -> LoadState,
        private val mapper: (Any) -> Any
) : Flow<Loadable<Any>> {
    override suspend fun collect(collector: FlowCollector<Loadable<Any>>) {
        upstream.collect { result ->
            val currentLoadState = loadState()
            collector.emit(
                Loadable(
                    data = when (result) {
                        is Success -> Success(mapper(result.value))
                        is Failure -> Failure(result.value as app.model.Failure)
                    },
                    state = currentLoadState
                )
            )
        }
    }
}
