package app.model.analytics

import app.model.Failure
import app.paging.Result
import java.util.concurrent.TimeUnit

/**
 * Reports that a thread was opened, from the screen it was opened on (its ocular context). The
 * visit time is taken in milliseconds and sent in whole seconds.
 */
class VisitThreadUseCase(private val analyticsEventReportRepository: AnalyticsEventReportRepository) {

    suspend operator fun invoke(ocularContext: String, eventDateMillis: Long, threadId: Long): Result<Unit, Failure> =
        analyticsEventReportRepository.saveVisitThread(ocularContext, TimeUnit.MILLISECONDS.toSeconds(eventDateMillis), threadId)
}
