/*
 * Turns paging events into remote fetches, each launched on the statusChannel's producer scope on
 * Dispatchers.IO. Every fetch sends a loading event, awaits the repository call, and sends the
 * matching loaded event. It then hands the response to populateLocalHomeDataWithResult. The
 * first-page fetch is guarded so it runs at most once per instance.
 */
package app.lorlaza.home

import app.model.SortOrder
import app.model.datasource.state.LoadingState
import app.model.datasource.state.event.StateEvent
import app.paging.cache.PageCountingDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

/**
 * Loads message pages through the repository, reports the loading state on [statusChannel]
 * and hands each result to the repository to be stored.
 * @param request : Passed to the repository when further pages are loaded.
 *
 * */
class MessageDataSourceCallback(
    private val repository: LorlazaRepositoryImpl,
    private val statusChannel: ProducerScope<StateEvent>,
    private val request: SortOrder,
) : PageCountingDataSource.PageEventListener {

    /**
     * Cleared on the first onCacheCleared, so later cache clears start no fetch.
     */
    private var initialLoadPending = true
    /**
     * recent wins when both flags are true. Neither flag loads nothing, and page is ignored.
     */
    override fun onPageChanged(page: Int, recent: Boolean, old: Boolean) {
        if (recent) {
            getRecentMessages()
        } else if (old) {
            getOldMessages()
        }
    }

    private fun getRecentMessages() {
        statusChannel.launch(Dispatchers.IO) {
            statusChannel.send(StateEvent(LoadingState.LOADING_ADDITIONAL_RECENT_DATA))
            val resp = repository.getRemoteLorlazaDataBeforeCurrentIndex(request)
            // Sent before the response is stored, so the loaded state precedes the local update.
            statusChannel.send(StateEvent(LoadingState.LOADED_ADDITIONAL_RECENT_DATA))
            // false here versus true after the first-page fetch in onCacheCleared.
            repository.populateLocalHomeDataWithResult(false, resp)
        }
    }

    /**
     * Same sequence as getRecentMessages, using the OLD states and the after-index fetch.
     */
    private fun getOldMessages() {
        statusChannel.launch(Dispatchers.IO) {
            statusChannel.send(StateEvent(LoadingState.LOADING_ADDITIONAL_OLD_DATA))
            val resp = repository.getRemoteLorlazaDataAfterIndex(request)
            statusChannel.send(StateEvent(LoadingState.LOADED_ADDITIONAL_OLD_DATA))
            repository.populateLocalHomeDataWithResult(false, resp)
        }
    }

    override fun onCacheCleared() {
        if (initialLoadPending) {
            initialLoadPending = false
            statusChannel.launch(Dispatchers.IO) {
                statusChannel.send(StateEvent(LoadingState.UPDATING_INITIAL_DATA))
                // Goes straight to the remote store for 25 messages and ignores request.
                val resp = repository.remoteDataStore.getMessagesFirstPage(25)
                statusChannel.send(StateEvent(LoadingState.UPDATED_INITIAL_DATA))
                repository.populateLocalHomeDataWithResult(true, resp)
            }
        }
    }
}
