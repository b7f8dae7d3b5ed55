package app.apprating

import app.model.Failure
import app.paging.Result

/**
 * An answered card is not shown again: its visibility value goes below zero, where the start-up
 * countdown no longer lowers it and the lists no longer place the card.
 */
class MarkAppRatingCardInteractedUseCaseImpl(
    private val appRatingCardVisibilityConfigurationRepository: AppRatingCardConfigRepository
) : MarkAppRatingCardInteractedUseCase {

    override suspend fun invoke(params: Unit): Result<Unit, Failure> =
        appRatingCardVisibilityConfigurationRepository.pruneUpTo(-1)
}
