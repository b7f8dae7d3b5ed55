package app.analytics.lifecycle

import app.logging.logDebug
import app.logging.logInfo
import app.teldelor.AnimatedMssuScreenData
import app.teldelor.MssuBottomButtonState
import app.model.mssu.FormState
import app.model.mssu.MoveToScreen
import app.model.mssu.MssuBackRequest
import app.model.mssu.NavigationEvent
import app.model.mssu.NoMove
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
        // Checked first so the !! below cannot throw; no suspension point lies between this check
        // and the request.
        if (viewModel.currentScreenData == null) return
        val animatedScreenData = viewModel.screenLiveData.value ?: return
        Timber.logDebug(TAG, "onBackClick(): screenUserInput = $userInput")

        // Set before the request is built, so it carries the current bottom sheet's editable
        // fields.
        userInput.editableFields = animatedScreenData.screenData.currentBottomSheetEditableFields

        val request = MssuBackRequest(
            currentContainerId = animatedScreenData.screenData.containerId,
            screenInput = userInput,
            currentScreen = viewModel.currentScreenData!!,
            context = viewModel.requireOcularContext()
        )

        val event = when (val result = viewModel.moveToPreviousScreen(request)) {
            is Success -> result.value
            is Failure -> {
                // On failure only the error is posted; screen, button state and flags keep their
                // previous values.
                viewModel.errorLiveData.value = result.error
                return
            }
        }

        when (event) {
            is MoveToScreen -> {
                val mssuSubmitLabel = withContext(Dispatchers.Default) {
                    viewModel.screenDataToMssuSubmitLabelMapper(event.screenData)
                }

                val newAnimatedScreenData = withContext(Dispatchers.Default) {
                    val presentationScreenData = viewModel.domainMssuScreenDataToPresentationMssuScreenDataMapper(event)
                    AnimatedMssuScreenData(
                        screenData = presentationScreenData,
                        transitionDirection = viewModel.resolveDirection(animatedScreenData.screenData.containerId, event.containerId),
                        isToolbarBackButtonVisible = viewModel.screenDataToMssuToolbarBackButtonEnabledMapper(
                            event.screenData
                        )
                    )
                }

                viewModel.screenLiveData.value = newAnimatedScreenData
                viewModel.submittingLiveData.value = false
                // The bottom button always starts disabled on the screen just shown.
                viewModel.stateLiveData.value = MssuBottomButtonState(
                    mssuSubmitLabel = mssuSubmitLabel,
                    enabled = false
                )
                viewModel.isNavigating = false
                viewModel.currentState = mssuSubmitLabel
                // Becomes the currentScreen of the next back request.
                viewModel.currentScreenData = event.screenData
            }
            is NavigationEvent -> viewModel.navigationLiveData.value = event
            is NoMove -> Timber.logInfo(TAG, "MoveToPreviousScreen: nothing was done")
        }
    }

}
