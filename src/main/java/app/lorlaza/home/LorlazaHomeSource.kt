/*
 * Declares the home data contract: a flow of subscription-status results, a status update and
 * loading further messages, each failing with Failure.
 */
package app.lorlaza.home

import app.model.Failure
import app.model.subscription.SubscriptionStatus
import app.paging.Result
import kotlinx.coroutines.flow.Flow

interface LorlazaHomeSource {
    suspend fun observeHome(): Flow<Result<SubscriptionStatus, Failure>>

    suspend fun updateSubscriptionStatus(status: SubscriptionStatus): Result<Unit, Failure>

    suspend fun loadMoreMessages(): Result<SubscriptionStatus, Failure>
}
