/*
 * Wraps a set of loading callbacks as a suspending block on a producer scope, so it can be passed
 * wherever such a block is expected. When invoked with a scope, it passes that scope, the
 * dispatcher provider and every callback unchanged to the repository's fetchPagedData, which does
 * all the loading work.
 */
package app.data.repository

import app.paging.Loadable
import app.dispatch.DispatcherProvider
import kotlinx.coroutines.channels.ProducerScope

class LoadableCallContinuation(
        private val repository: Repository,
        private val config: DispatcherProvider,
        private val onStart: suspend () -> Unit,
        private val onLoaded: suspend () -> Unit,
        private val onSuccess: suspend (response: Any?) -> Unit,
        private val onEmpty: suspend () -> Unit,
        private val onFallback: () -> Any?,
        private val onError: suspend (error: Any?) -> Unit,
        private val onComplete: suspend () -> Unit
) : suspend ProducerScope<Loadable<Any>>.() -> Unit {
    override suspend fun invoke(scope: ProducerScope<Loadable<Any>>) {
        repository.fetchPagedData(
                scope = scope,
                config = config,
                onStart = onStart,
                onLoaded = onLoaded,
                onSuccess = onSuccess,
                onEmpty = onEmpty,
                onFallback = onFallback,
                onError = onError,
                onComplete = onComplete
        )
    }
}
