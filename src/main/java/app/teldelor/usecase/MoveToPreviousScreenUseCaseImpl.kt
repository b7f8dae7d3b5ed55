package app.teldelor.usecase

import app.model.Failure
import app.teldelor.repository.MssuRepository
import app.teldelor.model.LoginConfirmationScreen2
import app.teldelor.model.LoginEmailUsernamePromptScreen2
import app.teldelor.model.LoginForgotPasswordScreen2
import app.teldelor.model.LoginPasswordPromptScreen2
import app.teldelor.model.LoginResetPasswordConfirmationScreen2
import app.teldelor.model.LoginStartScreen2
import app.teldelor.model.MoveToPreviousRequest
import app.teldelor.model.MssuNavigation
import app.teldelor.model.MssuOutcome
import app.teldelor.model.MssuRequest
import app.teldelor.model.MssuStep
import app.teldelor.model.NoOutcome
import app.teldelor.model.SignUpConfirmationScreen
import app.teldelor.model.SignUpEmailAlreadyExistsScreen
import app.teldelor.model.SignUpEmailPromptScreen
import app.teldelor.model.SignUpPasswordPromptScreen
import app.teldelor.model.SignUpRegulationAcceptanceScreen
import app.teldelor.model.SignUpStartScreen
import app.teldelor.model.SignUpUsernamePromptScreen
import app.teldelor.model.SocialSignUpUsernamePromptScreen
import app.paging.Result
import app.paging.Success
import app.model.usecase.UseCaseBase
import app.model.usecase.UseCaseSemaphore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Backward navigation: start and confirmation screens return a navigation outcome, other screens
 * reload an earlier index and clear the entry of the screen being left.
 */
class MoveToPreviousScreenUseCaseImpl(
    useCaseSemaphore: UseCaseSemaphore,
    private val mssuRepository: MssuRepository
) : UseCaseBase<MoveToPreviousRequest, MssuOutcome, Failure>(useCaseSemaphore),
    MoveToPreviousScreenUseCase {

    override fun defaultOutcome(): MssuOutcome = NoOutcome

    override suspend fun doInvoke(request: MoveToPreviousRequest): Result<MssuOutcome, Failure> =
        withContext(Dispatchers.Default) {
            // This when has no else, so it must be exhaustive. A new screen type needs a branch
            // here before it compiles.
            when (request.screen) {
                // Sign up and login start points so we cannot go backward anymore, a navigation
                // outcome is returned to the view model.
                is SignUpStartScreen,
                is LoginStartScreen2 -> Success(MssuNavigation(close = false))

                // Sign up and login confirmations should prevent any backward navigation and a
                // "close" navigation is asked to the view model.
                is LoginConfirmationScreen2,
                is SignUpConfirmationScreen -> Success(MssuNavigation(close = true))

                // Existing screens navigating to a previous screen, simply reduce the screen index.
                is SignUpEmailPromptScreen,
                is SignUpEmailAlreadyExistsScreen,
                is SignUpUsernamePromptScreen,
                is SignUpPasswordPromptScreen,
                is SignUpRegulationAcceptanceScreen,
                is SocialSignUpUsernamePromptScreen,
                is LoginEmailUsernamePromptScreen2,
                is LoginPasswordPromptScreen2,
                is LoginForgotPasswordScreen2 -> getPreviousScreen(screenIndex = request.screenIndex - 1, request = request)

                // Login reset password confirmation goes back two screens, so the screen index is
                // reduced twice.
                is LoginResetPasswordConfirmationScreen2 -> getPreviousScreen(screenIndex = request.screenIndex - 2, request = request)
            }
        }

    /**
     * Sends only the json context; no form entries go to the repository. The form state is edited
     * only after a successful load, so a failure leaves every entry in place.
     */
    suspend fun getPreviousScreen(
        screenIndex: Int,
        request: MoveToPreviousRequest
    ): Result<MssuOutcome, Failure> {
        // Immediately loads the screen we want to show.
        val stepWrapper = mssuRepository.loadPage(
            page = screenIndex,
            request = MssuRequest(
                json = request.jsonContext.json
            )
        )

        if (stepWrapper is Success) {
            // Mutates request.formState in place and returns that same object in the step.
            val formState = request.formState.apply {
                // Clear the entry of the screen being left so the user can re-edit it.
                when (request.screen) {
                    is SignUpEmailPromptScreen -> email = null
                    is SignUpEmailAlreadyExistsScreen -> password = null
                    is SignUpUsernamePromptScreen -> username = null
                    is SignUpPasswordPromptScreen -> password = null
                    is SignUpRegulationAcceptanceScreen -> acceptance = false
                    is SocialSignUpUsernamePromptScreen -> {
                        // Leaving the social username prompt drops the username plus the facebook
                        // and google tokens.
                        username = null
                        facebookToken = null
                        googleToken = null
                    }
                    is LoginEmailUsernamePromptScreen2 -> email = null
                    is LoginPasswordPromptScreen2 -> password = null
                    is LoginForgotPasswordScreen2 -> {
                        // Undoes the forgot password move of a non-email entry: loginUsername
                        // "jdoe" goes back into email. A null or empty loginUsername leaves email
                        // untouched.
                        if (!loginUsername.isNullOrEmpty()) {
                            email = loginUsername
                            loginUsername = null
                        }
                    }
                    else -> {}
                }
            }

            // Index is the loaded screen's index. From 5 that is 4, or 3 after the reset password
            // confirmation.
            return Success(
                MssuStep(
                    index = screenIndex,
                    screen = stepWrapper.value,
                    formState = formState
                )
            )
        }

        // The repository failure is returned as is.
        return stepWrapper
    }
}
