/*
 * Two suspend extensions on UserPrivacyChoicesViewModel drive the options screen.
 * loadOptionsCoroutine reads the stored choices, builds one display model per choice, and
 * publishes ChoicesState.Loaded through mutableEvent on the main dispatcher. saveChoicesCoroutine
 * takes the userPrivacyChoices map that the switch callbacks fill, and reports it to
 * analyticsHelper. It then initializes the trackers on the main dispatcher, saves the map, and
 * sets the Exit state only if the save succeeds.
 */
package app.zalletor

import android.util.Log
import app.logging.LogDispatcher
import app.paging.Failure
import app.paging.Success
import app.ui.display.StringResource
import com.tippingcanoe.mydealz.R
import domain.userprivacychoices.UserPrivacyChoice
import domain.userprivacychoices.UserPrivacyChoiceParams
import kotlinx.coroutines.withContext

/**
 * Loads the stored choices and shows one row per choice. Essentials are always checked and can't
 * be toggled; a failed load still replaces the loading placeholder, with an empty list.
 */
suspend fun UserPrivacyChoicesViewModel.loadOptionsCoroutine() {
    // Each stored entry is split into its choice and stored checked value. A failure gives an
    // empty list, which still replaces the Loading placeholder.
    val items = when (val result = getUserPrivacyChoicesUseCase(Unit)) {
        is Success -> result.value.map { (choice, checked) ->
            val (title, description) = when (choice) {
                // The when has no else, so adding a UserPrivacyChoice constant stops compilation
                // until a title and description pair is added here.
                UserPrivacyChoice.ESSENTIALS -> Pair(
                    R.string.fragment_user_privacy_choice_essential_title,
                    R.string.fragment_user_privacy_choice_essential_description,
                )
                UserPrivacyChoice.AUDIENCE_MEASUREMENT -> Pair(
                    R.string.fragment_user_privacy_choice_audience_measurement_title,
                    R.string.fragment_user_privacy_choice_audience_measurement_description,
                )
                UserPrivacyChoice.FUNCTIONAL -> Pair(
                    R.string.fragment_user_privacy_choice_functional_title,
                    R.string.fragment_user_privacy_choice_functional_description,
                )
                UserPrivacyChoice.ERROR_REPORTS -> Pair(
                    R.string.fragment_user_privacy_choice_error_reports_title,
                    R.string.fragment_user_privacy_choice_error_reports_description,
                )
                UserPrivacyChoice.BEHAVIORAL_ADVERTISING -> Pair(
                    R.string.fragment_user_privacy_choice_behavioral_advertising_title,
                    R.string.fragment_user_privacy_choice_behavioral_advertising_description,
                )
            }
            val isChecked = checked || !choice.isRequired
            // The id is the enum ordinal, so each choice keeps the same row id for as long as the
            // enum order stays unchanged.
            UserPrivacyChoiceDisplayModel(
                id = choice.ordinal.toLong(),
                category = choice,
                title = StringResource(title),
                description = StringResource(description),
                isChecked = isChecked,
                isEnabled = choice.isRequired,
            )
        }
        is Failure -> emptyList()
    }
    // LiveData.value may only be set on the main thread, so this assignment switches to the main
    // dispatcher.
    withContext(coroutineDispatcherProvider.mainDispatcher) {
        mutableEvent.value = ChoicesState.Loaded(items)
    }
}

/**
 * Saves the choices the switches hold and leaves the screen with RESULT_OK; a failed save is only
 * logged and the screen stays open.
 */
suspend fun UserPrivacyChoicesViewModel.saveChoicesCoroutine() {
    // Analytics receives the map before the save, so it is reported even when the save fails.
    analyticsHelper.saveChoices(userPrivacyChoices)
    withContext(coroutineDispatcherProvider.mainDispatcher) {
        // The trackers are set up from the map before the save result is known.
        initializeTrackersUseCase(userPrivacyChoices)
    }
    // One parameter is built per map entry. The map holds ESSENTIALS and only those choices whose
    // switches were toggled.
    val params = userPrivacyChoices.map { (choice, allowed) -> UserPrivacyChoiceParams(choice, allowed) }
    // Only a successful save leads to the Exit state; a failure is just logged.
    when (saveUserPrivacyChoicesUseCase(params)) {
        is Success -> withContext(coroutineDispatcherProvider.mainDispatcher) {
            // The value is set on the main dispatcher, and haveUserChoicesBeenSaved tells the Exit
            // handler that the choices were stored.
            mutableState.value = LandingState.Exit(
                shouldAskForConfirmation = false,
                haveUserChoicesBeenSaved = true,
            )
        }
        is Failure -> LogDispatcher.dispatch(
            Log.WARN,
            UserPrivacyChoicesViewModel.TAG,
            null,
            "onSaveUserPrivacyChoicesAndFinish: could not validate user privacy choices"
        )
    }
}
