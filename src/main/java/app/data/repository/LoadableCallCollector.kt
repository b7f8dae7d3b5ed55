/*
 * Passes an upstream flow of loadable values to a collector and, once the first value arrives that
 * is not a failure, launches a follow-up load in the producer scope. That load runs onStart, sets
 * the shared load state to loaded, and then hands a successful result to onSuccess. A failure from
 * either step calls onError and is sent to the channel as a failure. When onSuccess returns zero,
 * the optional fallback value, if it is not null, is sent as a success.
 */
package app.data.repository

import app.paging.Failure
import app.paging.Loadable
import app.paging.LoadState
import app.paging.Result
import app.paging.Success
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

private class LoadableCallCollector(
        private val flow: Flow<Loadable<Any>>,
        private val scope: ProducerScope<Loadable<Any>>,
        private val launchOnEmit: Boolean,
        private val onStart: suspend () -> Result<Any>,
        private val loadState: Ref.ObjectRef<LoadState>,
        private val onSuccess: suspend (Any) -> Result<Any>,
        private val onError: (suspend () -> Unit)?,
        private val onFallback: (() -> Any?)?
) {
    // Forwards every value; after the first one that is not a failure, starts the follow-up load.
    suspend fun collectInto(collector: FlowCollector<Loadable<Any>>) {
        // Only the first collected value decides whether the follow-up load starts; later values
        // are only forwarded.
        var firstEmit = true
        flow.collect { value ->
            collector.emit(value)

            val outerValue = value.data
            if (firstEmit) {
                if (outerValue !is Failure && launchOnEmit) {
                    // Launching lets collection keep going while the load runs at the same time in
                    // the producer scope.
                    scope.launch {
                        loadAfterFirstEmit()
                    }
                }
                firstEmit = false
            }
        }
    }

    private suspend fun loadAfterFirstEmit() {
        val fetchResult = onStart()
        // Set before anything is sent, so every value sent below carries LOADED.
        loadState.element = LoadState.LOADED
        when (fetchResult) {
            is Success -> {
                when (val response = onSuccess(fetchResult.value)) {
                    is Success -> {
                        val page = response.value as Int
                        // Only a result of 0 leads to the fallback; any other number sends nothing
                        // more.
                        if (page == 0) {
                            onFallback?.invoke()?.let {
                                scope.send(
                                    Loadable(
                                        data = Success(it),
                                        loadState = loadState.element
                                    )
                                )
                            }
                        }
                    }
                    is Failure -> emitFailure(response.value)
                }
            }
            is Failure -> emitFailure(fetchResult.value)
        }
    }

    private suspend fun emitFailure(error: Exception) {
        onError?.invoke()
        scope.send(
            Loadable(
                data = Failure(error as app.model.Failure),
                loadState = loadState.element
            )
        )
    }
}
