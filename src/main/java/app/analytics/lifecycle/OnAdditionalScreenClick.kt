package app.analytics.lifecycle

import app.logging.logDebug
import app.logging.logInfo
import app.teldelor.AnimatedMssuScreenData
import app.teldelor.MssuBottomButtonState
import app.model.mssu.FormState
import app.model.mssu.MoveToScreen
import app.model.mssu.MssuRequest
import app.model.mssu.NavigationEvent
import app.model.mssu.NoMove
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
        // With no screen shown there is no container id to build the request from, so nothing
        // happens.
        val animatedScreenData = viewModel.screenLiveData.value ?: return
        Timber.logDebug(TAG, "onAdditionalScreenClick(): screenUserInput = $userInput")

        // Set before the request is built, so it carries the current bottom sheet's editable
        // fields.
        userInput.editableFields = animatedScreenData.screenData.currentBottomSheetEditableFields

        val request = MssuRequest(
            currentContainerId = animatedScreenData.screenData.containerId,
            screenInput = userInput,
            context = viewModel.requireOcularContext()
        )

        val event = when (val result = viewModel.moveToAdditionalScreen(request)) {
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

                // Mapping runs on Dispatchers.Default; the LiveData writes below happen only after
                // withContext returns to the caller's dispatcher.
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
                viewModel.stateLiveData.value = MssuBottomButtonState(
                    mssuSubmitLabel = mssuSubmitLabel,
                    enabled = false
                )
                viewModel.isNavigating = false
                viewModel.currentState = mssuSubmitLabel
                // Stores the domain screen data, not the presentation copy; a back request later
                // sends it as currentScreen.
                viewModel.currentScreenData = event.screenData
            }
            is NavigationEvent -> viewModel.navigationLiveData.value = event
            is NoMove -> Timber.logInfo(TAG, "MoveToAdditionalScreen: nothing was done")
        }
    }

}
