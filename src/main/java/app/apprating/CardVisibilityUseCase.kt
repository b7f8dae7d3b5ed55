package app.apprating

import app.model.Failure
import app.paging.Result

/**
 * Lowers the app-rating card's visibility value by one in its repository.
 */
class CardVisibilityUseCase(
    private val cardVisibilityConfigurationRepository: AppRatingCardConfigRepository,
) : DecrementAppRatingCardVisibilityDefiningValue {
    override suspend fun invoke(params: Unit): Result<Unit, Failure> = cardVisibilityConfigurationRepository.clearAll()
}
