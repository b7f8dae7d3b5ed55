package app.model.dealbot

import app.model.Failure
import app.model.SortOrder
import app.model.dealbot.state.MessagesState
import app.model.subscription.DealbotSubscription
import app.model.subscription.SubscriptionStatus
import app.paging.Result
import kotlinx.coroutines.flow.Flow

/** The deal bot's messages and the user's subscription to them, as the bot inbox's use cases read them. */
interface DealbotRepositoryDataSource {
    suspend fun clearLocalData(): Result<Unit, Failure>

    suspend fun listenToNotificationsSubscriptionState(): Flow<Result<SubscriptionStatus, Failure>>

    suspend fun subscribeToNotifications(): Result<DealbotSubscription, Failure>

    suspend fun unsubscribeFromNotifications(): Result<DealbotSubscription, Failure>

    suspend fun getMessages(sortOrder: SortOrder): Flow<MessagesState>

    suspend fun getNotificationsSubscriptionState(): Result<SubscriptionStatus, Failure>
}
