package app.data.repository

import app.model.Failure
import app.paging.Loadable
import app.paging.Result
import app.dispatch.DispatcherProvider
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow

/**
 * Both methods take the same callbacks, but fetchPagedData lists remoteFetch before remoteCount,
 * the reverse of createPagedFlow, so pass them by name when forwarding.
 */
interface PagingSource {
  /**
   * Each emission wraps a Result, so a Failure reaches the collector as a value inside the flow.
   */
  suspend fun <LocalOutputT, RemoteT, DomainT> createPagedFlow(
    dispatcher: DispatcherProvider,
    loadLocal: suspend () -> Flow<Result<LocalOutputT, Failure>>,
    remoteCount: suspend (RemoteT) -> Result<Int, Failure>,
    remoteFetch: suspend () -> Result<RemoteT, Failure>,
    toDomain: (LocalOutputT) -> DomainT,
    emptyValue: () -> DomainT,
    send: suspend (SendChannel<Loadable<Result<DomainT, Failure>>>) -> Boolean,
    refresh: suspend () -> Unit
  ): Flow<Loadable<Result<DomainT, Failure>>>

  @Suppress("LongParameterList")
  suspend fun <LocalOutputT, RemoteT, DomainT> fetchPagedData(
    channel: SendChannel<Loadable<Result<DomainT, Failure>>>,
    dispatcher: DispatcherProvider,
    loadLocal: suspend () -> Flow<Result<LocalOutputT, Failure>>,
    remoteFetch: suspend () -> Result<RemoteT, Failure>,
    remoteCount: suspend (RemoteT) -> Result<Int, Failure>,
    toDomain: (LocalOutputT) -> DomainT,
    emptyValue: () -> DomainT,
    send: suspend (SendChannel<Loadable<Result<DomainT, Failure>>>) -> Boolean,
    refresh: suspend () -> Unit
  )
}
