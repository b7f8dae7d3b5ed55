package app.model.analytics

import app.model.Failure
import app.paging.Result
import java.util.concurrent.TimeUnit

/**
 * Reports that a thread was shared, from the screen it was shared on (its ocular context) and to
 * the application the user picked. The share time is taken in milliseconds and sent in whole
 * seconds.
 */
class ShareThreadUseCase(private val analyticsEventReportRepository: AnalyticsEventReportRepository) {

    suspend operator fun invoke(ocularContext: String, eventDateMillis: Long, threadId: Long, applicationId: String): Result<Unit, Failure> =
        analyticsEventReportRepository.saveShareThread(
            ocularContext, TimeUnit.MILLISECONDS.toSeconds(eventDateMillis), threadId, applicationId
        )
}
