/*
 * Handles a back click the same way as the forward click. The form state, the id of the screen on
 * display, the cached currentScreenData and ocularContext go to moveToPreviousScreen, and the
 * result is applied to the view model's observable state. Nothing is sent until an earlier step
 * has stored currentScreenData and a screen sits in screenLiveData. A MoveToScreen result is
 * mapped on Dispatchers.Default, published, and becomes the new cached screen and label. A
 * NavigationEvent is forwarded, other results are only logged, and a failure only sets
 * errorLiveData.
 */
package app.analytics.lifecycle

import app.logging.logDebug
import app.logging.logInfo
import app.teldelor.AnimatedMssuScreenData
import app.teldelor.MssuBottomButtonState
import app.teldelor.model.FormState
import app.teldelor.model.MssuStep as MoveToScreen
import app.teldelor.model.MoveToPreviousRequest as MssuBackRequest
import app.teldelor.model.MssuNavigation as NavigationEvent
import app.paging.Failure
import app.paging.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

private const val TAG = "MssuViewModel"

internal class OnBackClick(
    private val viewModel: MssuViewModel,
    private val userInput: FormState
) {

    suspend operator fun invoke() {
        // The later !! read of currentScreenData relies on this guard, and with no cached screen
        // the click is ignored without logging.
        if (viewModel.currentScreenData == null) return
        val animatedScreenData = viewModel.screenLiveData.value ?: return
        Timber.logDebug(TAG, "onBackClick(): screenUserInput = $userInput")


        val request = MssuBackRequest(
            screenIndex = animatedScreenData.screenData.screenId,
            formState = userInput,
            screen = viewModel.currentScreenData!!,
            jsonContext = viewModel.ocularContext
        )

        val event = when (val result = viewModel.moveToPreviousScreen(request)) {
            is Success -> result.value
            is Failure -> {
                viewModel.errorLiveData.value = result.value
                return
            }
        }

        when (event) {
            is MoveToScreen -> {
                // The label is used twice: in stateLiveData for the bottom button and in
                // currentState, which is written only after the new screen is published.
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
                viewModel.currentScreenData = event.screen
            }
            is NavigationEvent -> viewModel.navigationLiveData.value = event
            else -> Timber.logInfo(TAG, "MoveToPreviousScreen: nothing was done")
        }
    }

}
