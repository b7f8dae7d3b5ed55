/*
 * Reads and deletes notification payloads from the local store, wrapping the answers in paging
 * Result types.
 */
package app.analytics.event3

import app.model.Failure
import app.model.repository.NotificationPayloadRepository
import app.paging.Failure as Error
import app.paging.Result
import app.paging.Success

class NotificationPayloadRepositoryImpl(
    private val notificationPayloadLocalDataStore: NotificationPayloadLocalDataStore
) : NotificationPayloadRepository {

    override suspend fun getNotificationPayload(
        name: String
    ): Result<String, Failure.TimeoutFailure> {
        // A missing payload (null) is reported as TimeoutFailure, so callers see no separate
        // not-found case.
        val value = notificationPayloadLocalDataStore.loadPayload(name) ?: return Error(Failure.TimeoutFailure)
        return Success(value)
    }

    /**
     * Always returns Success; the value is built before deletion, and any exception from
     * deletePayload propagates instead of being returned.
     */
    override suspend fun deleteNotificationPayload(name: String): Success<Unit> {
        val result = Success(Unit)
        notificationPayloadLocalDataStore.deletePayload(name)
        return result
    }
}
