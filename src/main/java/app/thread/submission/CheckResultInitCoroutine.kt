/*
 * Checks the user's pre-filled deal or voucher fields before submission and turns the outcome into
 * a screen state or a navigation command. The suspend extension builds navigation params, awaits
 * preValidateThread, then branches on the result. An Invalid result yields a ResultState with a
 * header, banner threads and two buttons. A Valid result posts an OpenDestination action and no
 * state, and a Failure yields an ErrorState. Posts to mutableResult and mutableState run on the
 * main dispatcher.
 */
package app.thread.submission

import app.navigation.Command
import app.paging.Failure
import app.paging.Success
import app.thread.list.ListBannerModel.ListBannerEntry
import app.deeplink.ThreadType
import app.thread.navigation.ThreadNavigationResult
import app.thread.navigation.ThreadNavigationUseCase.ThreadNavigationParams
import app.ui.display.ImageUrl
import app.ui.display.ItemModel.RegularItem
import app.ui.display.StringLiteral
import app.thread.display.toDisplayModel
import app.toTextModel
import java.util.concurrent.TimeUnit
import app.ui.display.toDestination
import com.pelnono.presentation.model.ThreadSubmissionUserPreFilledFields
import kotlinx.coroutines.withContext
import thread.submission.header.model.ThreadSubmissionHeaderDisplayModel
import thread.submission.state.ThreadSubmissionAction
import thread.submission.state.ThreadSubmissionCheckResultViewState

suspend fun PreSubmissionViewModel.checkResultInit(userFields: ThreadSubmissionUserPreFilledFields) {
    // The thread type follows the subtype of userFields; the when names only Deal and Voucher and
    // has no else branch.
    val type = when (userFields) {
        is ThreadSubmissionUserPreFilledFields.Deal -> ThreadType.DEAL
        is ThreadSubmissionUserPreFilledFields.Voucher -> ThreadType.VOUCHER
    }
    val param = ThreadNavigationParams(
        threadType = type,
        url = userFields.url,
        code = userFields.voucherCode
    )
    val viewState = when (val result = preValidateThread(param)) {
        is Success -> when (val threadNavigationResult = result.value) {
            is ThreadNavigationResult.Invalid -> {
                // Tracking runs only when a pixel URL is present, and screenViewUrl is assigned
                // before trackScreenView is called.
                threadNavigationResult.screenViewPixelUrl?.let {
                    screenViewUrl = it
                    trackScreenView()
                }
                // A null threads list stays null. Otherwise each thread's list index becomes its
                // uniqueId and thread.id becomes its position, so the third thread gets uniqueId
                // "2". The current time is read once per entry, so entries may carry different
                // timestamps.
                ThreadSubmissionCheckResultViewState.ResultState(
                    headerDisplayModel = ThreadSubmissionHeaderDisplayModel(
                        image = threadNavigationResult.imageUrl?.let(::ImageUrl),
                        title = StringLiteral(threadNavigationResult.title),
                        description = StringLiteral(threadNavigationResult.description)
                    ),
                    threads = threadNavigationResult.threads
                        ?.mapIndexed { index, thread ->
                            ListBannerEntry(
                                thread = thread,
                                position = thread.id,
                                uniqueId = index.toString(),
                                timeMillis = timeProvider.currentTimeIn(TimeUnit.MILLISECONDS)
                            )
                        }
                        ?.map {
                            it.toDisplayModel(uniqueIdProvider, timeProvider, false)
                        },
                    firstButtonDisplayModel = RegularItem(
                        label = StringLiteral(threadNavigationResult.firstButtonInfo.text),
                        onClicked = {
                            handlePreValidation(threadNavigationResult.firstButtonInfo)
                        }
                    ),
                    secondButtonDisplayModel = RegularItem(
                        label = StringLiteral(threadNavigationResult.secondButtonInfo.text),
                        onClicked = {
                            handlePreValidation(threadNavigationResult.secondButtonInfo)
                        }
                    )
                )
            }
            is ThreadNavigationResult.Valid -> {
                // The destination is converted before the switch, so only the post runs on the
                // main dispatcher.
                val destination = threadNavigationResult.destination.toDestination()
                withContext(coroutineDispatcherProvider.mainDispatcher) {
                    mutableResult.postValue(
                        ThreadSubmissionAction.Global(
                            Command.OpenDestination(
                                destination = destination,
                                destinationSource = "thread_presubmission",
                                screenName = "thread_presubmission_result"
                            )
                        )
                    )
                }
                // Null means no view state for this branch; the screen reacts only to the posted
                // navigation action.
                null
            }
        }
        is Failure -> {
            // The failure value is converted to a text model, so the error screen shows a message
            // from the failure itself.
            ThreadSubmissionCheckResultViewState.ErrorState(
                message = result.value.toTextModel()
            )
        }
    }
    // This check skips the state post after a Valid result.
    if (viewState != null) {
        withContext(coroutineDispatcherProvider.mainDispatcher) {
            mutableState.postValue(viewState)
        }
    }
}
