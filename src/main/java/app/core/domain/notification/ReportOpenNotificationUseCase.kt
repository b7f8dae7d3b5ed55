package app.core.domain.notification

import app.model.Failure
import app.model.analytics.AnalyticsEventReportRepository
import app.paging.Result
import java.util.concurrent.TimeUnit

/**
 * Reports that the user opened a notification (or a stack of them). The press time is taken in
 * milliseconds and sent in whole seconds.
 */
class ReportOpenNotificationUseCase(private val analyticsEventReportRepository: AnalyticsEventReportRepository) {

    suspend operator fun invoke(notificationId: String, eventDateMillis: Long): Result<Unit, Failure> =
        analyticsEventReportRepository.savePressedNotification(notificationId, TimeUnit.MILLISECONDS.toSeconds(eventDateMillis))
}
