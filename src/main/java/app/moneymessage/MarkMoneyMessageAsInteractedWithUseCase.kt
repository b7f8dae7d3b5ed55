package app.moneymessage

import app.model.Failure
import app.model.usecase.UseCase

/**
 * Records that the user answered the money message, so that it is not shown again.
 */
interface MarkMoneyMessageAsInteractedWithUseCase : UseCase<Unit, Unit, Failure>
