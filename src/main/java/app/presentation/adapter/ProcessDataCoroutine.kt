/*
 * Turns a flow of results into what a paged list shows. A loading placeholder is published first.
 * Each Success becomes a LivePagedList of mapped items, which is swapped in as the single source
 * of the manager's LiveData. Empty lists are replaced by a no-content placeholder. A Failure
 * either goes to onDataReady when items are already shown, or replaces the list with an error
 * placeholder.
 */
package app.presentation.adapter

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import app.lorlaza.list.MessageDataSourceFactory
import app.error.DataError
import app.error.toErrorTitle
import app.logging.logDebug
import app.ixdetix.toSingleItemWrapper
import app.onboarding.model.EmptyViewState
import app.onboarding.model.ListItem
import app.paging.Converter
import app.paging.Failure
import app.paging.Result
import app.paging.Success
import app.paging.createPagedList
import app.ui.display.ImageResource
import app.ui.display.StringResource
import com.tippingcanoe.mydealz.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

suspend fun processAndDisplayData(
    pagedListManager: PagedListManagerBase,
    dataFlow: Flow<Result<Any, DataError>>,
    mapper: Converter<Any?, ListItem>,
    onDataReady: (Any?) -> Unit
) {
    // The cast throws ClassCastException unless the manager is a MessageDataSourceFactory. Its
    // config sizes every placeholder and real list published below.
    val config = (pagedListManager as MessageDataSourceFactory).pagedListConfig

    //Set up initial loading state
    pagedListManager.pagedListLiveData.value = createPagedList(EmptyViewState.Loading.toSingleItemWrapper(), config)
    // The call suspends until the flow completes, and each emission replaces what the list shows.
    dataFlow.collect {
        when (it) {
            is Success -> {
                // A Success must carry a DataSource.Factory. Items are converted by mapper page by
                // page as they load, not all at once.
                val transform = (it.value as DataSource.Factory<Any?, Any?>)
                    .map<ListItem> {
                        mapper.map(it)
                    }

                // Pages are fetched on the IO executor, which keeps mapper calls off the main
                // thread.
                val pagedListBuilder = LivePagedListBuilder(
                    transform, config
                )
                    .setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor())

                val livePagedList = pagedListBuilder.build()
                // LiveData sources and values must be changed on the main thread.
                withContext(Dispatchers.Main) {
                    // The old list is detached first, so a stale source cannot later overwrite
                    // values from the new one.
                    if (pagedListManager.pagedList != null) {
                        val previousPagedList = pagedListManager.pagedList
                        if (previousPagedList != null) {
                            pagedListManager.pagedListLiveData.removeSource(previousPagedList)
                        }
                    }

                    pagedListManager.pagedList = livePagedList
                    pagedListManager.pagedListLiveData
                        .addSource(livePagedList) { pagedList ->
                            pagedListManager.pendingCount = pagedList.size
                            logDebug("PagedListManagerBase", "processAndDisplayData() LiveData: pagedList.size = ${pagedList.size}")
                            // pendingCount keeps the latest size so that the Failure branch can
                            // tell whether content is on screen. A size of 0 shows the generic
                            // no-content placeholder instead of an empty list.
                            if (pagedList.size == 0) {
                                pagedListManager.pagedListLiveData.value = createPagedList(EmptyViewState.
                                CustomEmptyState(ImageResource(R.drawable.emptyview_generic), StringResource(
                                R.string.empty_title_no_content_whoops), StringResource(R.string.empty_description_no_content), null).
                                    toSingleItemWrapper(), config)
                            } else {
                                pagedListManager.pagedListLiveData.value = pagedList
                            }
                        }
                }
            }

            is Failure -> {
                // When items are shown, for example pendingCount 20, the list is kept and the
                // error goes to onDataReady. At 0 the list becomes an error placeholder whose
                // title comes from the DataError.
                val pendingCount = pagedListManager.pendingCount
                if (pendingCount > 0) {
                    onDataReady(it.value)
                } else {
                    pagedListManager.pagedListLiveData.value =
                        createPagedList(
                            EmptyViewState.ErrorEmptyState(
                                title = toErrorTitle(it.value as DataError)
                            ).toSingleItemWrapper(),
                            config
                        )

                }
            }
        }
    }
}
