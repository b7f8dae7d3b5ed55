/*
 * Loads the signed-in user's profile and exposes it to the UI as a LiveData ViewState.
 * requestAuthenticatedUser cancels any earlier request, then collects the use case's flow on the
 * main dispatcher. Each Success that has a value becomes a Loaded state with a blurred photo and
 * an absolute join date that uses the short month form. A Failure is logged and resets the state
 * to Idle, but only when nothing has loaded yet, so profile data already on screen stays visible
 * after a later error.
 */
package app.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.dispatch.DispatcherProvider
import app.domain.user.AuthenticatedUserUseCase
import app.ixdetix.AppHelpers
import app.logging.LogDispatcher
import app.paging.Failure
import app.paging.Success
import app.ui.display.DateDisplayFormat
import app.ui.display.DateDisplayModel
import app.ui.display.ImageTransformation
import app.ui.display.ImageUrl
import app.ui.viewmodel.BaseViewModel
import com.tippingcanoe.mydealz.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect

class AuthenticatedUserViewModel internal constructor(
    coroutineDispatcherProvider: DispatcherProvider,
    private val getAuthenticatedUser: AuthenticatedUserUseCase
) : BaseViewModel(coroutineDispatcherProvider) {
    /**
     * Only this class writes the state; observers get the read-only view below.
     */
    private val mutableState = MutableLiveData<ViewState>()
    val state: LiveData<ViewState> = mutableState

    private var requestJob: Job? = null

    fun requestAuthenticatedUser() {
        // Cancelling first keeps only one collection alive, so an older flow cannot overwrite the
        // state after a newer request starts.
        requestJob?.cancel()
        requestJob = launch(coroutineDispatcherProvider.mainDispatcher) {
            // Loading is set only from Idle, so on a refresh after Loaded the old profile stays on
            // screen until new data arrives.
            if (mutableState.value == ViewState.Idle) {
                mutableState.value = ViewState.Loading
            }

            getAuthenticatedUser(Unit).collect {
                when (val contents = it.data) {
                    is Success -> {
                        // A Success whose value is null leaves the state unchanged.
                        contents.value?.let { userFull ->
                            mutableState.value = ViewState.Loaded(
                                username = userFull.username,
                                userId = userFull.userId,
                                userPhoto = ImageUrl(
                                    url = userFull.iconDetailUrl,
                                    transformation = ImageTransformation.Blur,
                                    placeholder = R.drawable.placeholder_user_circle
                                ),
                                userJoinDate = DateDisplayModel(
                                    millisSinceEpoch = userFull.joinedDateInMilliseconds,
                                    format = DateDisplayFormat.Absolute(
                                        options = DateDisplayFormat.AbsoluteFormatOptions(
                                            shouldUseShortMonthForm = true,
                                            shouldShowCurrentYear = true,
                                            shouldShowTime = false
                                        )
                                    )
                                ),
                                userDescription = userFull.description,
                                userDealCount = userFull.statistics.dealCount,
                                userFollowerCount = userFull.statistics.followerCount
                            )
                        }
                    }
                    is Failure -> {
                        // Errors that arrive after a successful load are skipped, which keeps the
                        // displayed profile.
                        if (mutableState.value !is ViewState.Loaded) {
                            AppHelpers.logError(
                                LogDispatcher.instance,
                                "AuthenticatedUserViewModel",
                                "An error happened while fetching user profile data: ${contents.value}"
                            )
                            mutableState.value = ViewState.Idle
                        }
                    }
                }
            }
        }
    }
}
