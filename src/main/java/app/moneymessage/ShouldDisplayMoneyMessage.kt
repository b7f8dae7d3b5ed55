package app.moneymessage

import app.model.Failure
import app.model.usecase.UseCase

/**
 * Tells whether the money message is still to be shown.
 */
interface ShouldDisplayMoneyMessage : UseCase<Unit, Boolean, Failure>
