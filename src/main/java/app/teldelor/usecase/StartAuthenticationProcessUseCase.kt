package app.teldelor.usecase

import app.model.Failure
import app.model.usecase.UseCase
import app.teldelor.model.MssuOutcome
import app.teldelor.model.StartAuthenticationRequest

/**
 * Use case dedicated to start the authentication process.
 *
 * Various parameters are required to perform the navigation:
 *  - [StartAuthenticationRequest.isLogin] is the flag needed to start a login flow or
 *  a sign up flow.
 */
interface StartAuthenticationProcessUseCase : UseCase<StartAuthenticationRequest, MssuOutcome, Failure>
