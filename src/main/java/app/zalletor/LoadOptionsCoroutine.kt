/*
 * Backs the privacy-choices screen. Loading fetches the stored choices, keeps them as a
 * choice-to-accepted map, and turns them into checkable rows published through the event LiveData.
 * Saving passes that same map to analytics and tracker setup, then persists it and publishes an
 * exit state. The map is the only state shared by the two calls, so saving should follow a
 * successful load, or it works on an empty map.
 */
package app.zalletor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.logging.LogDispatcher
import app.ixdetix.warning
import app.onboarding.model.ListItem
import app.paging.Failure
import app.paging.Success
import app.ui.display.StringResource
import com.tippingcanoe.mydealz.R
import dagger.hilt.android.lifecycle.HiltViewModel
import domain.userprivacychoices.UserPrivacyChoice
import domain.userprivacychoices.UserPrivacyChoiceParams
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class UserPrivacyChoicesViewModel @Inject constructor(
    val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val getUserPrivacyChoicesUseCase: GetUserPrivacyChoicesUseCase,
    private val saveUserPrivacyChoicesUseCase: SaveUserPrivacyChoicesUseCase,
    private val initializeTrackersUseCase: InitializeTrackersUseCase,
    val analyticsHelper: AnalyticsHelper,
) : AppViewModel() {
    /**
     * Landing state is set to Exit only after a successful save and is left unchanged when the
     * save fails.
     */
    private val mutableState = MutableLiveData<LandingState>()

    fun getState(): LiveData<LandingState> {
        return mutableState
    }

    /**
     * Starts in Loading so observers show the placeholder row before any load finishes.
     */
    private val mutableEvent = MutableLiveData<ChoicesState>(ChoicesState.Loading())
    fun getEvent(): LiveData<ChoicesState> {
        return mutableEvent
    }

    /**
     * Only a successful load fills this map; a failed load keeps the previous map, which is empty
     * at first.
     */
    private var userPrivacyChoices: Map<UserPrivacyChoice, Boolean> = emptyMap()
    fun onOptionsScreenDisplayed() {
        exceptionTrackingScope.launch {
            val userPrivacyChoices: List<ListItem> = when (val result = getUserPrivacyChoicesUseCase(Unit)) {
                is Success -> {
                    // Non-required choices are forced to accepted, so checked=false with
                    // isRequired=false stores true, while a required choice keeps its stored
                    // value.
                    this@UserPrivacyChoicesViewModel.userPrivacyChoices = result.value
                        .map { (choice, checked) -> choice to (checked || !choice.isRequired) }
                        .toMap()
                    withContext(coroutineDispatcherProvider.getDispatcher()) {
                        result.value.map { (choice, checked) ->
                            val isChecked = checked || !choice.isRequired
                            // Only required choices can be toggled: a non-required row is always
                            // checked and disabled, while a required choice stored as false shows
                            // unchecked and enabled.
                            val isEnabled = choice.isRequired
                            // This when must cover every UserPrivacyChoice, so a new enum value
                            // needs its own title and description pair here before the code
                            // compiles.
                            val (title, description) = when (choice) {
                                UserPrivacyChoice.ESSENTIAL -> Pair(
                                    StringResource(res = R.string.fragment_user_privacy_choice_essential_title),
                                    StringResource(res = R.string.fragment_user_privacy_choice_essential_description),
                                )
                                UserPrivacyChoice.AUDIENCE_MEASUREMENT -> Pair(
                                    StringResource(res = R.string.fragment_user_privacy_choice_audience_measurement_title),
                                    StringResource(res = R.string.fragment_user_privacy_choice_audience_measurement_description),
                                )
                                UserPrivacyChoice.FUNCTIONAL -> Pair(
                                    StringResource(res = R.string.fragment_user_privacy_choice_functional_title),
                                    StringResource(res = R.string.fragment_user_privacy_choice_functional_description),
                                )
                                UserPrivacyChoice.ERROR_REPORTS -> Pair(
                                    StringResource(res = R.string.fragment_user_privacy_choice_error_reports_title),
                                    StringResource(res = R.string.fragment_user_privacy_choice_error_reports_description),
                                )
                                UserPrivacyChoice.BEHAVIORAL_ADVERTISING -> Pair(
                                    StringResource(res = R.string.fragment_user_privacy_choice_behavioral_advertising_title),
                                    StringResource(res = R.string.fragment_user_privacy_choice_behavioral_advertising_description),
                                )
                            }
                            ChoiceDisplayModel(
                                id = choice.hashCode(),
                                choice = choice,
                                title = title,
                                description = description,
                                isChecked = isChecked,
                                isEnabled = isEnabled,
                            )
                        }
                    }
                }
                is Failure -> emptyList()
            }
            mutableEvent.value = ChoicesState.Loaded(userPrivacyChoices)
        }
    }

    fun onSaveUserPrivacyChoicesAndFinish() {
        exceptionTrackingScope.launch {
            // Analytics and tracker setup run before the save and use the same map, so they still
            // happen if persisting later fails.
            analyticsHelper.saveChoices(userPrivacyChoices = userPrivacyChoices)
            initializeTrackersUseCase(userPrivacyChoices = userPrivacyChoices)
            withContext(coroutineDispatcherProvider.getDispatcher()) {
                // Each map entry becomes one params object, so an empty map, for example when
                // saving before any successful load, produces an empty list.
                val user = userPrivacyChoices.map { (choice, accepted) ->
                UserPrivacyChoiceParams(
                    choice = choice,
                    accepted = accepted,
                )
                }
                when (saveUserPrivacyChoicesUseCase(user)) {
                    is Success -> {
                        mutableState.value = LandingState.Exit(
                            shouldAskForConfirmation = false,
                            haveUserChoicesBeenSaved = true,
                        )
                    }
                    is Failure -> {
                        // On failure only a warning is logged, and mutableState keeps its previous
                        // value.
                        LogDispatcher.instance.warning(
                            tag = "UserPrivacyChoicesViewModel",
                            message = "onSaveUserPrivacyChoicesAndFinish: could not validate user privacy choices"
                        )
                    }
                // used as an expression so the when must be exhaustive
                }.let { }
            }
        }
    }
}
