package app.apprating

import app.feed.model.FeedRequest
import app.model.Failure
import app.model.rating.AppRatingCardPositionUseCase
import app.paging.Result
import app.paging.Success

/**
 * The app-rating card shows in a list once its visibility value, lowered by one on each
 * start, has reached zero, and until it is answered.
 */
class AppRatingCardPositionUseCaseImpl(
    private val appRatingCardVisibilityConfigurationRepository: AppRatingCardConfigRepository
) : AppRatingCardPositionUseCase {

    override suspend fun invoke(params: FeedRequest): Result<Int, Failure> {
        val visibility = appRatingCardVisibilityConfigurationRepository.getReportCount()
        return if (visibility is Success && visibility.value == 0) Success(POSITION)
        else app.paging.Failure(Failure.NoDataFailure)
    }

    private companion object {
        const val POSITION = 5
    }
}
