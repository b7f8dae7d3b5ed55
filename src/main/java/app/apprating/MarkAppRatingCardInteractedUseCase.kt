package app.apprating

import app.model.Failure
import app.model.usecase.UseCase

/**
 * Records that the user answered the app-rating card of a list, so that it is not shown again.
 */
interface MarkAppRatingCardInteractedUseCase : UseCase<Unit, Unit, Failure>
