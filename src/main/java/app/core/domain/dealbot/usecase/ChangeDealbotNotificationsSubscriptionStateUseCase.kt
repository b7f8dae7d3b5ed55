package app.core.domain.dealbot.usecase

import app.model.Failure
import app.model.dealbot.DealbotRepositoryDataSource
import app.model.subscription.DealbotSubscription
import app.model.usecase.UseCase
import app.paging.Result

/**
 * Subscribes to the deal bot's notifications (params true) or unsubscribes (false); answers with
 * the bot's new status and the message it shows for the change.
 */
class ChangeDealbotNotificationsSubscriptionStateUseCase(
    private val repository: DealbotRepositoryDataSource
) : UseCase<Boolean, DealbotSubscription, Failure> {

    override suspend fun invoke(params: Boolean): Result<DealbotSubscription, Failure> =
        if (params) repository.subscribeToNotifications() else repository.unsubscribeFromNotifications()
}
