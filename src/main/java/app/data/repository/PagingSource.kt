/*
 * Builds a flow of Loadable results that shows the stored list, optionally asks the server for
 * fresh data first, and then follows the stored list as it changes. createPagedFlow runs
 * fetchPagedData inside a channelFlow, so each emission is a channel send, and flowOn moves that
 * work to the IO dispatcher. Local read failures turn into the empty value, so a Failure reaches
 * consumers only from the remote path.
 */
package app.data.repository

import app.model.Failure
import app.paging.LoadState
import app.paging.Loadable
import app.paging.Result
import app.paging.Success
import app.dispatch.DispatcherProvider
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn

interface PagingSource {
  suspend fun <LocalOutputT, RemoteT, DomainT> createPagedFlow(
    dispatcher: DispatcherProvider,
    loadLocal: suspend () -> Flow<Result<LocalOutputT, Failure>>,
    remoteCount: suspend (RemoteT) -> Result<Int, Failure>,
    remoteFetch: suspend () -> Result<RemoteT, Failure>,
    toDomain: (LocalOutputT) -> DomainT,
    emptyValue: () -> DomainT,
    send: suspend (SendChannel<Loadable<Result<DomainT, Failure>>>) -> Boolean,
    refresh: suspend () -> Unit = {}
  ): Flow<Loadable<Result<DomainT, Failure>>> = channelFlow {
    fetchPagedData(
      channel = this, dispatcher = dispatcher, loadLocal = loadLocal, remoteFetch = remoteFetch, remoteCount = remoteCount,
      toDomain = toDomain, emptyValue = emptyValue, send = send, refresh = refresh
    )
  }.flowOn(dispatcher.ioDispatcher)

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
  ) {
    // The same local flow is used twice: first() takes one snapshot for the loading emission, and
    // collect later follows it to its end.
    val local = loadLocal()
    // send answers whether the server is asked: the stored list is sent as loading meanwhile, the
    // server's answer is stored (its count goes to remoteCount), and a failure ends the flow.
    if (send(channel)) {
      channel.send(Loadable(local.first().toDomain(toDomain, emptyValue), LoadState.LOADING))
      val remote = remoteFetch()
      // remoteCount runs only on a successful fetch; a fetch failure is checked as it is.
      val stored = if (remote is Success) remoteCount(remote.value) else remote
      // Example: the fetch fails, so the collector gets the stored list as LOADING, then the
      // Failure as LOADED, and the flow ends without refresh or further local updates.
      if (stored is app.paging.Failure) {
        channel.send(Loadable(app.paging.Failure(stored.value), LoadState.LOADED))
        return
      }
      refresh()
    }
    // collect suspends until the local flow completes; when send returns false, this is the only
    // source of emissions, and all of them are LOADED.
    local.collect { channel.send(Loadable(it.toDomain(toDomain, emptyValue), LoadState.LOADED)) }
  }

  /** A stored list that can't be read counts as empty. */
  private fun <LocalOutputT, DomainT> Result<LocalOutputT, Failure>.toDomain(
    toDomain: (LocalOutputT) -> DomainT,
    emptyValue: () -> DomainT
  ): Result<DomainT, Failure> = when (this) {
    is Success -> Success(toDomain(value))
    is app.paging.Failure -> Success(emptyValue())
  }
}
