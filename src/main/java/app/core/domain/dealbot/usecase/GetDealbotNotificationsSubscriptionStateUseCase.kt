package app.core.domain.dealbot.usecase

import app.model.Failure
import app.model.dealbot.DealbotRepositoryDataSource
import app.model.subscription.SubscriptionStatus
import app.model.usecase.UseCase
import app.paging.Result

/**
 * The user's stored subscription to the deal bot's notifications (ONBOARDING while none is stored).
 */
class GetDealbotNotificationsSubscriptionStateUseCase(
    private val repository: DealbotRepositoryDataSource
) : UseCase<Unit, SubscriptionStatus, Failure> {

    override suspend fun invoke(params: Unit): Result<SubscriptionStatus, Failure> =
        repository.getNotificationsSubscriptionState()
}
