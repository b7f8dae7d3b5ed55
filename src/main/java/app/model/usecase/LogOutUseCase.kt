package app.model.usecase

import app.model.Failure

/**
 * Logs the current user out of the app: takes no input and yields Unit once the user's data is
 * cleared, or a Failure, with the user still logged in.
 */
interface LogOutUseCase : UseCase<Unit, Unit, Failure>
