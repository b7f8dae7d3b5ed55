/*
 * Receives the bottom sheet result and exposes the resulting ThreadCreationEvent as LiveData. The
 * handling coroutine runs on the main dispatcher and writes the event through mutableResult.
 */
package app.threadlist

import android.os.Bundle
import androidx.lifecycle.LiveData
import app.dispatch.DispatcherProvider
import app.livedata.SingleLiveEvent
import app.model.auth.IsUserAuthenticatedUseCase
import app.ui.viewmodel.BaseViewModel

class ThreadCreationViewModel(
    coroutineDispatcherProvider: DispatcherProvider,
    internal val userAuthenticatedUseCase: IsUserAuthenticatedUseCase,
) : BaseViewModel(coroutineDispatcherProvider) {
    /**
     * Internal so that the showBottomSheetResultCoroutine extension can set it; observers only see
     * the read-only result.
     */
    internal val mutableResult = SingleLiveEvent<ThreadCreationEvent>()
    val result: LiveData<ThreadCreationEvent> = mutableResult

    /**
     * Handles the item picked in the thread creation bottom sheet.
     */
    fun onShowThreadCreationBottomSheetResult(
        requestKey: String,
        result: Bundle,
    ) {
        launch(coroutineDispatcherProvider.mainDispatcher) {
            showBottomSheetResultCoroutine(result)
        }
    }

    companion object
}
