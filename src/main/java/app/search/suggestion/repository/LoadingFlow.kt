package app.search.suggestion.repository

import app.dispatch.DispatcherProvider
import app.model.Failure
import app.paging.LoadState
import app.paging.Loadable
import app.paging.Result
import app.paging.Success
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.paging.Failure as Error

/**
 * Serves data from the local store as it changes and, when [needsRemoteFetch] says so, refreshes
 * it from remote once: the remote answer is saved locally (the local flow then emits it) and
 * [onSuccess] runs. While the remote fetch runs, the flow starts with an empty LOADING value and
 * local emissions are LOADING; after it they are LOADED. A failed remote fetch is emitted as a
 * LOADED failure, a failed save likewise.
 */
suspend fun <LocalT, RemoteT, DomainT> createLoadingFlow(
    dispatcherProvider: DispatcherProvider,
    localFetch: suspend () -> Flow<Result<LocalT, Failure>>,
    fetchLoadableLocalOutputAction: suspend (RemoteT) -> Result<Int, Failure>,
    fetchRemoteT: suspend () -> Result<RemoteT, Failure>,
    mapLocal: (LocalT) -> DomainT,
    emptyDomain: () -> DomainT,
    needsRemoteFetch: suspend () -> Boolean,
    onSuccess: suspend () -> Unit
): Flow<Loadable<Result<DomainT, Failure>>> = channelFlow {
    var remoteState = if (needsRemoteFetch()) LoadState.LOADING else LoadState.LOADED
    var lastLocal: Result<DomainT, Failure> = Success(emptyDomain())

    if (remoteState == LoadState.LOADING) {
        send(Loadable(lastLocal, remoteState))
        launch {
            val saved = when (val remote = fetchRemoteT()) {
                is Success -> fetchLoadableLocalOutputAction(remote.value)
                is Error -> remote
            }
            remoteState = LoadState.LOADED
            when (saved) {
                is Success -> {
                    onSuccess()
                    send(Loadable(lastLocal, LoadState.LOADED))
                }
                is Error -> send(Loadable(Error(saved.value), LoadState.LOADED))
            }
        }
    }

    localFetch().collect { local ->
        lastLocal = when (local) {
            is Success -> Success(mapLocal(local.value))
            is Error -> Error(local.value)
        }
        send(Loadable(lastLocal, remoteState))
    }
}.flowOn(dispatcherProvider.ioDispatcher)
