package app.data

import app.dispatch.DispatcherProvider
import app.model.Failure
import app.paging.LoadState
import app.paging.Loadable
import app.paging.Result
import app.paging.Success
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn

/**
 * A list kept in the database and refreshed from the server: the stored list is sent while the
 * server is asked, the server's list is stored, and from then on the stored list is sent as it
 * changes. A server failure is sent once, as loaded.
 */
interface NetworkBoundResource {

    suspend fun <LocalT, RemoteT, DomainT> createPagedFlow(
        localFetch: suspend () -> Flow<Result<LocalT, Failure>>,
        remoteInsert: suspend (RemoteT) -> Result<Int, Failure>,
        remoteFetch: suspend () -> Result<RemoteT, Failure>,
        localMapper: (LocalT) -> DomainT,
        emptyProvider: () -> DomainT,
        dispatcherProvider: DispatcherProvider
    ): Flow<Loadable<Result<DomainT, Failure>>> = channelFlow {
        val stored = localFetch()
        send(Loadable(stored.first().toDomain(localMapper, emptyProvider), LoadState.LOADING))
        when (val remote = remoteFetch()) {
            is Success -> {
                remoteInsert(remote.value)
                stored.collect { send(Loadable(it.toDomain(localMapper, emptyProvider), LoadState.LOADED)) }
            }
            is app.paging.Failure -> send(Loadable(remote, LoadState.LOADED))
        }
    }.flowOn(dispatcherProvider.ioDispatcher)

    private fun <LocalT, DomainT> Result<LocalT, Failure>.toDomain(
        localMapper: (LocalT) -> DomainT,
        emptyProvider: () -> DomainT
    ): Result<DomainT, Failure> = when (this) {
        is Success -> Success(localMapper(value))
        is app.paging.Failure -> Success(emptyProvider())
    }
}
