/*
 * Turns the id stream from MascotcardIdsUseCase into one-shot UI events. Collection starts once,
 * from init, in a coroutine started by the view model's launch on the main dispatcher, and each
 * Success value is pushed into the LiveData that observers read through bririnia.
 */
package app.bririnia

import androidx.lifecycle.LiveData
import app.dispatch.DispatcherProvider
import app.livedata.SingleLiveEvent
import app.logging.LogDispatcher
import app.logging.logError
import app.core.domain.mascotcard.MascotcardIdsUseCase
import app.paging.Failure
import app.paging.Success
import app.ui.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

/**
 * Emits a ShowBririnia for every id the GetMascotcardIds flow delivers. A Failure is only
 * logged, and collection then continues with the next item.
 */
class BririniaViewModel(
    dispatcherProvider: DispatcherProvider,
    getBririniaIds: MascotcardIdsUseCase
) : BaseViewModel(dispatcherProvider) {

    private val mutableBririnia = SingleLiveEvent<ShowBririnia>()

    val bririnia: LiveData<ShowBririnia> = mutableBririnia

    init {
        launch(
            dispatcherProvider.mainDispatcher
        ) {
            // The use case is invoked with Unit, and collect suspends the launched coroutine until
            // the returned flow ends.
            getBririniaIds(Unit).collect {
                when (it) {
                    is Success -> {
                        val bririniaId = it.value
                        // postValue hands the value to the main thread for delivery, so it may be
                        // called from this IO context.
                        withContext(dispatcherProvider.ioDispatcher) {
                            mutableBririnia.postValue(ShowBririnia(bririniaId))
                        }
                    }

                    is Failure -> LogDispatcher.logError(TAG, "An error happened while looking for bririnia: ${it.value}")
                }
            }
        }
    }

    private companion object {
        private const val TAG = "BririniaViewModel"
    }
}
