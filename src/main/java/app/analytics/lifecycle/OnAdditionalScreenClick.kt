/*
 * Sends the form state of the screen on display to the view model's moveToAdditionalScreen and
 * applies the result to the view model's observable state. An instance is built for each click
 * with the form state and invoked once as a suspend function. A MoveToScreen result is mapped on
 * Dispatchers.Default and then published, along with the cached currentState and
 * currentScreenData. A NavigationEvent is forwarded unchanged, and any other result is only
 * logged.
 */
package app.analytics.lifecycle

import app.logging.logDebug
import app.logging.logInfo
import app.teldelor.AnimatedMssuScreenData
import app.teldelor.MssuBottomButtonState
import app.teldelor.model.FormState
import app.teldelor.model.MssuStep as MoveToScreen
import app.teldelor.model.MoveToAdditionalRequest as MssuRequest
import app.teldelor.model.MssuNavigation as NavigationEvent
import app.paging.Failure
import app.paging.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

private const val TAG = "MssuViewModel"

internal class OnAdditionalScreenClick(
    private val viewModel: MssuViewModel,
    private val userInput: FormState
) {

    suspend operator fun invoke() {
        // With no screen on display there is no screen id to send, so the click is dropped without
        // a log line or a request.
        val animatedScreenData = viewModel.screenLiveData.value ?: return
        Timber.logDebug(TAG, "onAdditionalScreenClick(): screenUserInput = $userInput")


        val request = MssuRequest(
            screenIndex = animatedScreenData.screenData.screenId,
            formState = userInput,
            jsonContext = viewModel.ocularContext
        )

        val event = when (val result = viewModel.moveToAdditionalScreen(request)) {
            is Success -> result.value
            is Failure -> {
                // A failure only publishes the error, and submittingLiveData, stateLiveData and
                // isNavigating keep the values they held before the request.
                viewModel.errorLiveData.value = result.value
                return
            }
        }

        when (event) {
            is MoveToScreen -> {
                val mssuSubmitLabel = withContext(Dispatchers.Default) {
                    viewModel.screenDataToMssuSubmitLabelMapper.map(event.screen)
                }

                val newAnimatedScreenData = withContext(Dispatchers.Default) {
                    val presentationScreenData = viewModel.domainMssuScreenDataToPresentationMssuScreenDataMapper.map(event)
                    AnimatedMssuScreenData(
                        screenData = presentationScreenData,
                        animationType = viewModel.resolveDirection(animatedScreenData.screenData.screenId, event.index),
                        toolbarBackButtonEnabled = viewModel.screenDataToMssuToolbarBackButtonEnabledMapper.map(
                            event.screen
                        )
                    )
                }

                viewModel.screenLiveData.value = newAnimatedScreenData
                viewModel.submittingLiveData.value = false
                viewModel.stateLiveData.value = MssuBottomButtonState(
                    submitLabel = mssuSubmitLabel,
                    loading = false
                )
                viewModel.isNavigating = false
                viewModel.currentState = mssuSubmitLabel
                // currentScreenData is set last, after the new screen is published, and
                // OnBackClick reads it as the screen to step back from.
                viewModel.currentScreenData = event.screen
            }
            is NavigationEvent -> viewModel.navigationLiveData.value = event
            else -> Timber.logInfo(TAG, "MoveToAdditionalScreen: nothing was done")
        }
    }

}
