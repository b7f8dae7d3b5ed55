/*
 * Drives both privacy choices screens. One-shot landing navigation goes through state, the options
 * list state goes through event, and userPrivacyChoices holds the categories edited so far. The
 * startup check either rejects everything and goes back, or applies the stored choices to the
 * trackers. Back presses turn the map into an Exit state.
 */
package app.zalletor

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.dispatch.ConsentUpdater
import app.dispatch.DispatcherProvider
import app.livedata.SingleLiveEvent
import app.logging.LogDispatcher
import app.paging.Failure
import app.paging.Success
import app.ui.viewmodel.BaseViewModel
import domain.userprivacychoices.GetApprovedUserPrivacyChoicesUseCase
import domain.userprivacychoices.GetUserPrivacyChoicesValuesUseCase
import domain.userprivacychoices.SaveAllUserPrivacyChoicesUseCase
import domain.userprivacychoices.SaveUserPrivacyChoicesUseCase
import domain.userprivacychoices.UserPrivacyChoice
import javax.inject.Inject
import kotlinx.coroutines.Job

class UserPrivacyChoicesViewModel @Inject constructor(
    coroutineDispatcherProvider: DispatcherProvider,
    internal val getUserPrivacyChoicesUseCase: GetUserPrivacyChoicesValuesUseCase,
    internal val saveUserPrivacyChoicesUseCase: SaveUserPrivacyChoicesUseCase,
    private val getApprovedUserPrivacyChoicesUseCase: GetApprovedUserPrivacyChoicesUseCase,
    internal val saveAllUserPrivacyChoicesUseCase: SaveAllUserPrivacyChoicesUseCase,
    internal val initializeTrackersUseCase: ConsentUpdater,
    internal val analyticsHelper: PrivacyChoicesHandler
) : BaseViewModel(coroutineDispatcherProvider) {

    /**
     * Exposed as read-only LiveData; only this package posts to it.
     */
    internal val mutableState = SingleLiveEvent<LandingState>()
    val state: LiveData<LandingState> = mutableState

    internal val mutableEvent = MutableLiveData<ChoicesState>()
    val event: LiveData<ChoicesState> = mutableEvent

    /**
     * Cleared to just ESSENTIALS by onPrivacyChoicesOptionsScreenRequested and read by
     * updateConsentState.
     */
    val userPrivacyChoices = mutableMapOf<UserPrivacyChoice, Boolean>()

    private var updateJob: Job? = null

    fun checkIfUserPrivacyChoicesHaveBeenGiven() {
        // Cancelling first stops an earlier, slower check from posting a state after a newer one.
        updateJob?.cancel()
        updateJob = launch {
            when (val result = getApprovedUserPrivacyChoicesUseCase(Unit)) {
                is Success -> {
                    val (hasUserGivenTheirConsent, userPrivacyChoicesValues) = result.value
                    if (!hasUserGivenTheirConsent) {
                        analyticsHelper.rejectAll()
                        // postValue is used here because it is safe from whichever thread the
                        // launched coroutine runs on.
                        mutableState.postValue(LandingState.Back)
                    } else {
                        initializeTrackersUseCase(userPrivacyChoicesValues)
                        mutableState.postValue(LandingState.Customize)
                    }
                }
                is Failure -> {
                    LogDispatcher.dispatch(Log.WARN, TAG, null, "Could not load user privacy choices")
                }
            }
        }
    }

    fun updateConsentState() {
        // Any category besides the always-set essentials counts as a change
        val hasChangedConsent = userPrivacyChoices.any { it.key != UserPrivacyChoice.ESSENTIALS }
        // For example, a map holding only ESSENTIALS gives Exit(false, false); adding any other
        // key, even mapped to false, gives Exit(true, false).
        mutableState.value = LandingState.Exit(hasChangedConsent, false)
    }

    fun onPrivacyChoicesOptionsScreenRequested() {
        mutableEvent.value = ChoicesState.Loading()
        userPrivacyChoices.apply {
            // Clearing first drops edits from an earlier visit, so only the essentials entry
            // remains.
            clear()
            put(UserPrivacyChoice.ESSENTIALS, true)
        }
        // Not awaited: the AcceptAll state below is set without waiting for acceptAll to finish.
        launch {
            analyticsHelper.acceptAll()
        }
        mutableState.value = LandingState.AcceptAll
    }

    companion object {
        const val TAG = "UserPrivacyChoicesViewModel"
    }
}
