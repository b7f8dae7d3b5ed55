package app.model.repository

import app.model.Failure
import app.paging.Result
import app.paging.Success

/** The payloads stored with the app's notifications, read and removed by the notification's name. */
interface NotificationPayloadRepository {

    suspend fun getNotificationPayload(name: String): Result<String, Failure.TimeoutFailure>

    suspend fun deleteNotificationPayload(name: String): Success<Unit>
}
