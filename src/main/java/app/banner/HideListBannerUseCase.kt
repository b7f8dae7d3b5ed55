package app.banner

import app.model.Failure
import app.model.usecase.UseCase

/**
 * Hides the list banner of the list with the given criteria hash.
 */
interface HideListBannerUseCase : UseCase<String, Unit, Failure>
