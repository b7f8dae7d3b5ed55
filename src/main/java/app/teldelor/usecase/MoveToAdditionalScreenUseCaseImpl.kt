package app.teldelor.usecase

import app.model.Failure
import app.teldelor.repository.MssuRepository
import app.teldelor.model.LoginForgotPasswordScreen2
import app.teldelor.model.MoveToAdditionalRequest
import app.teldelor.model.MssuOutcome
import app.teldelor.model.MssuRequest
import app.teldelor.model.MssuScreen
import app.teldelor.model.MssuStep
import app.teldelor.model.NoOutcome
import app.paging.Result
import app.paging.Success
import app.model.usecase.UseCaseBase
import app.model.usecase.UseCaseSemaphore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads an extra screen for screenIndex and returns it as a step indexed screenIndex + 1; the same
 * form state object is carried into that step.
 */
class MoveToAdditionalScreenUseCaseImpl(
    useCaseSemaphore: UseCaseSemaphore,
    private val mssuRepository: MssuRepository
) : UseCaseBase<MoveToAdditionalRequest, MssuOutcome, Failure>(useCaseSemaphore),
    MoveToAdditionalScreenUseCase {

    override fun defaultOutcome(): MssuOutcome = NoOutcome

    override suspend fun doInvoke(request: MoveToAdditionalRequest): Result<MssuOutcome, Failure> =
        withContext(Dispatchers.Default) {
            val formState = request.formState
            val mssuRequest = MssuRequest(
                label = formState.label,
                email = formState.email,
                username = formState.username,
                password = formState.password,
                facebookToken = formState.facebookToken,
                googleToken = formState.googleToken,
                acceptance = formState.acceptance,
                json = request.jsonContext.json
            )

            // Now fetch next screen.
            val stepWrapper =
                mssuRepository.loadFallbackPage(request.screenIndex, mssuRequest)

            if (stepWrapper is Success) {
                // Covers both the cast and the form state edits: any exception here ends as a
                // TimeoutFailure rather than escaping the use case.
                try {
                    // Try to unwrap the current screen before converting it to a next step.
                    val nextScreen = (stepWrapper.value as MssuScreen)

                    if (nextScreen is LoginForgotPasswordScreen2) {
                        // Mutates the request's form state in place; no copy is made.
                        formState.apply {
                            // Remove the password from the form state just in case the user entered
                            // one but changed their mind.
                            password = null

                            // The forgot password screen has a username field: an entry without
                            // '@' is moved from the email to the login username.
                            val e = email
                            if (e != null && !e.contains("@")) {
                                loginUsername = email
                                email = null
                            }
                        }
                    }

                    // Create the next required step.
                    Success(MssuStep(request.screenIndex + 1, nextScreen, formState))
                } catch (e: Exception) {
                    // Building the next step failed.
                    app.paging.Failure(Failure.TimeoutFailure)
                }
            } else {
                // The repository failure is returned as is.
                stepWrapper
            }
        }
}
