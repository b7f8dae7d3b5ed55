package app.apprating

import app.model.Failure
import app.model.usecase.UseCase

/**
 * Lowers by one the value that decides when the app-rating card shows in the lists.
 */
interface DecrementAppRatingCardVisibilityDefiningValue : UseCase<Unit, Unit, Failure>
