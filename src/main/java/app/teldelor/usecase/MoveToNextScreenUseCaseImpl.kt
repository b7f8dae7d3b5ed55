package app.teldelor.usecase

import app.model.Failure
import app.teldelor.repository.AppPreferencesRepository
import app.teldelor.repository.MssuRepository
import app.teldelor.repository.PostDevicePreferencesContract
import app.teldelor.model.LoginConfirmationScreen2
import app.teldelor.model.MoveToNextRequest
import app.teldelor.model.MoveToNextRequest.Provider
import app.teldelor.model.MssuNavigation
import app.teldelor.model.MssuOutcome
import app.teldelor.model.MssuRequest
import app.teldelor.model.MssuScreen
import app.teldelor.model.MssuStep
import app.teldelor.model.NoOutcome
import app.teldelor.model.SignUpConfirmationScreen
import app.paging.Result
import app.paging.Success
import app.model.usecase.UseCaseBase
import app.model.usecase.UseCaseSemaphore
import app.domain.user.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Forward navigation: picks the target index from the label, sends the form entries, and on a
 * confirmation screen stores the logged-in user's tokens, device id and settings.
 */
class MoveToNextScreenUseCaseImpl(
    useCaseSemaphore: UseCaseSemaphore,
    private val mssuRepository: MssuRepository,
    private val userRepository: UserRepository,
    private val appPreferencesRepository: AppPreferencesRepository,
    private val postDevicePreferencesRepository: PostDevicePreferencesContract
) : UseCaseBase<MoveToNextRequest, MssuOutcome, Failure>(useCaseSemaphore),
    MoveToNextScreenUseCase {

    override fun defaultOutcome(): MssuOutcome = NoOutcome

    override suspend fun doInvoke(request: MoveToNextRequest): Result<MssuOutcome, Failure> =
        withContext(Dispatchers.Default) {
            // Uses request.label, while token filtering below uses formState.label. Example from
            // index 5: reset password confirmation loads 3, any other label loads 6. The two
            // confirmation labels return without calling the repository.
            val screenIndex = when (request.label) {
                // Both sign up and login confirmation has no more screen so viewmodel is asked for a
                // navigation outcome.
                "sign_up_confirmation",
                "login_confirmation" -> return@withContext Success(MssuNavigation(close = true))
                // Login reset password confirmation goes back 2 screens.
                "login_reset_password_confirmation" -> request.screenIndex - 2
                // Or we go to the next screen
                else -> request.screenIndex + 1
            }

            val formState = request.formState
            val mssuRequest = MssuRequest(
                label = formState.label,
                email = formState.email,
                username = formState.username,
                password = formState.password,
                appleToken = when {
                    // On the two start screens only the selected provider's token is sent, e.g.
                    // with GOOGLE the apple and facebook tokens go out as null. The form state
                    // keeps all three tokens, and later screens send them all.
                    formState.label == "sign_up_start" || // Start screens need only the selected social provider token
                            formState.label == "login_start" -> {
                        formState.appleToken.takeIf { request.provider == Provider.APPLE }
                    }
                    else -> {
                        formState.appleToken
                    }
                },
                facebookToken = when {
                    formState.label == "sign_up_start" || // Start screens need only the selected social provider token
                            formState.label == "login_start" -> {
                        formState.facebookToken.takeIf { request.provider == Provider.FACEBOOK }
                    }
                    else -> {
                        formState.facebookToken
                    }
                },
                googleToken = when {
                    formState.label == "sign_up_start" || // Start screens need only the selected social provider token
                            formState.label == "login_start" -> {
                        formState.googleToken.takeIf { request.provider == Provider.GOOGLE }
                    }
                    else -> {
                        formState.googleToken
                    }
                },
                acceptance = formState.acceptance,
                json = request.jsonContext.json
            )

            // Now fetch next screen.
            val stepWrapper =
                mssuRepository.loadPage(screenIndex, mssuRequest)

            if (stepWrapper is Success) {
                // Nothing in this method catches a failed cast.
                val nextScreen = (stepWrapper.value as MssuScreen)
                // Create the next required step.
                val step = MssuStep(screenIndex, nextScreen, formState)

                // If a confirmation screen is loaded it means our user is logged in and we have
                // to update our current user settings with required data.
                val user = when (nextScreen) {
                    is LoginConfirmationScreen2 -> nextScreen.user
                    is SignUpConfirmationScreen -> nextScreen.user
                    else -> null
                }

                // These writes happen before the step is returned, so they persist even if the
                // caller drops the result. A missing accessToken or device id skips that write
                // only.
                user?.let {
                    // Now update our local preferences with new user data.
                    it.accessToken?.let { accessToken ->
                        postDevicePreferencesRepository.setTokenKey(accessToken.token)
                        postDevicePreferencesRepository.setTokenSecret(accessToken.tokenSecret)
                    }
                    user.device?.deviceId?.also { deviceId ->
                        appPreferencesRepository.setDeviceId(deviceId.toLong())
                    }

                    // Store the user settings.
                    userRepository.updateUserSettings(user)
                }

                // The step carries the loaded index itself, not index + 1 as in the additional
                // screen flow.
                Success(step)
            } else {
                // The repository failure is returned as is.
                stepWrapper
            }
        }
}
