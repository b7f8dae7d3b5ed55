/*
 * Turns the bottom sheet choice into a ThreadCreationEvent and publishes it through the view
 * model's result. The picked item id selects the thread type, and the authentication use case
 * decides between the sheet event and an error snackbar. The event is then set on the main
 * dispatcher.
 */
package app.threadlist

import android.os.Bundle
import app.logging.LogDispatcher
import app.ixdetix.AppHelpers
import app.navigation.Command
import app.paging.Failure
import app.paging.Success
import app.deeplink.ThreadType
import app.ui.display.SnackbarDisplayModel
import app.ui.display.StringResource
import com.tippingcanoe.mydealz.R
import kotlinx.coroutines.withContext

internal suspend fun ThreadCreationViewModel.showBottomSheetResultCoroutine(result: Bundle) {
    val threadType =
        when (result.getInt("result_key:item_id")) {
            R.id.dialog_post_new_thread_item_deal -> ThreadType.DEAL
            R.id.dialog_post_new_thread_item_discussion -> ThreadType.DISCUSSION
            R.id.dialog_post_new_thread_item_voucher -> ThreadType.VOUCHER
            else -> {
                AppHelpers.logWarning(
                    LogDispatcher.getInstance(),
                    "ThreadCreationBottomSheetViewModel",
                    "Unexpected result from ThreadCreationBottomSheet",
                )
                ThreadType.DEAL
            }
        }
    // The sheet flag is the negated use case value, so it is true when the use case reports false.
    val eventToDispatch =
        when (val authenticationResult = userAuthenticatedUseCase(Unit)) {
            is Success -> ThreadCreationEvent.ShowThreadCreationBottomSheet(threadType, !authenticationResult.value)
            is Failure -> {
                AppHelpers.logError(
                    LogDispatcher.getInstance(),
                    "ThreadCreationBottomSheetViewModel",
                    "An error occurred while getting authentication status: ${authenticationResult.value}",
                )
                ThreadCreationEvent.Global(
                    Command.ShowSnackbar(
                        SnackbarDisplayModel(StringResource(R.string.snackbar_error_unknown)),
                    ),
                )
            }
        }
    withContext(coroutineDispatcherProvider.mainDispatcher) {
        mutableResult.value = eventToDispatch
    }
}
