/*
 * Asks the repository for the first screen of either the sign up or the login flow and wraps it as
 * the opening navigation step. The work runs on the Default dispatcher inside UseCaseBase, which
 * is given the shared semaphore. A repository failure is passed back unchanged.
 */
package app.teldelor.usecase

import app.model.Failure
import app.teldelor.repository.MssuRepository
import app.teldelor.model.FormState
import app.teldelor.model.MssuOutcome
import app.teldelor.model.MssuStep
import app.teldelor.model.NoOutcome
import app.teldelor.model.StartAuthenticationRequest
import app.paging.Result
import app.paging.Success
import app.model.usecase.UseCaseBase
import app.model.usecase.UseCaseSemaphore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StartAuthenticationProcessUseCaseImpl(
    useCaseSemaphore: UseCaseSemaphore,
    private val mssuRepository: MssuRepository
) : UseCaseBase<StartAuthenticationRequest, MssuOutcome, Failure>(useCaseSemaphore),
    StartAuthenticationProcessUseCase {

    override fun defaultOutcome(): MssuOutcome = NoOutcome

    /**
     * The flag is inverted for the repository: isLogin = false calls startScreen(signUp = true),
     * and isLogin = true calls signUp = false.
     */
    override suspend fun doInvoke(request: StartAuthenticationRequest): Result<MssuOutcome, Failure> =
        withContext(Dispatchers.Default) {
            // Immediately loads the screen we want to show.
            val stepWrapper = mssuRepository.startScreen(signUp = !request.isLogin)

            // Index 1 is the base the other use cases count from. A forward move loads page 2,
            // while going back from a start screen returns a non-closing navigation instead of
            // loading page 0.
            if (stepWrapper is Success) {
                // The process starts at the first screen with an empty form state.
                Success(
                    MssuStep(
                        index = 1,
                        screen = stepWrapper.value,
                        formState = FormState()
                    )
                )
            } else {
                // The repository failure is returned as is.
                stepWrapper
            }
        }
}
