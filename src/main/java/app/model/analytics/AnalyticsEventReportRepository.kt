package app.model.analytics

import app.model.Failure
import app.paging.Result

/**
 * Reports the analytics events that the background workers send to the server: a thread visit, a
 * thread share and a pressed notification. Times are in seconds.
 */
interface AnalyticsEventReportRepository {
    suspend fun saveShareThread(ocularContext: String, time: Long, threadId: Long, applicationId: String): Result<Unit, Failure>

    suspend fun saveVisitThread(ocularContext: String, time: Long, threadId: Long): Result<Unit, Failure>

    suspend fun savePressedNotification(notificationId: String, time: Long): Result<Unit, Failure>
}
