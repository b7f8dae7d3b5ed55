/*
 * Grants every privacy choice at once. Trackers are first initialized with all choices set to true
 * on the main dispatcher, then all choices are saved. Only a successful save confirms the exit and
 * posts the exit state.
 */
package app.zalletor

import android.util.Log
import app.logging.LogDispatcher
import app.paging.Failure
import app.paging.Success
import domain.userprivacychoices.UserPrivacyChoice
import kotlinx.coroutines.withContext

suspend fun UserPrivacyChoicesViewModel.consentForAllPrivacyChoicesCoroutine() {
    withContext(coroutineDispatcherProvider.mainDispatcher) {
        initializeTrackersUseCase(UserPrivacyChoice.values().associateWith { true })
    }
    when (saveAllUserPrivacyChoicesUseCase(Unit)) {
        is Success -> {
            analyticsHelper.confirmExit()
        }
        is Failure -> {
            LogDispatcher.dispatch(
                Log.WARN,
                UserPrivacyChoicesViewModel.TAG,
                null,
                "onConsentGivenForAllPrivacyChoices: could not validate user privacy choices"
            )
            // On a failed save no exit state is posted and confirmExit is not called.
            return
        }
    }
    mutableState.postValue(LandingState.Exit(false, true))
}
