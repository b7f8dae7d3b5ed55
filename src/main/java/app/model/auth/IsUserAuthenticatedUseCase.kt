package app.model.auth

import app.model.Failure
import app.model.usecase.UseCase

/**
 * Tells whether a user is logged in; takes no input.
 */
interface IsUserAuthenticatedUseCase : UseCase<Unit, Boolean, Failure>
