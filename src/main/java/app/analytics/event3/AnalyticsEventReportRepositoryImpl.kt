/*
 * Forwards report calls to the remote store after turning millisecond values into whole seconds by
 * dividing by 1000, which truncates, so 1999 ms becomes 1.
 */
package app.analytics.event3

import app.model.Failure
import app.model.repository.AnalyticsEventReportRepository
import app.paging.Result
import java.util.concurrent.TimeUnit

class AnalyticsEventReportRepositoryImpl(
  private val analyticsEventReportRemoteDataStore: AnalyticsEventRemoteDataStore
) : AnalyticsEventReportRepository {
  override suspend fun sendReport(
    type: String,
    interval: Long,
    end: Long,
    reason: String
  ): Result<Unit, Failure> {
    // Only interval is converted here; end and reason pass through unchanged.
    val real = TimeUnit.SECONDS.toMillis(1)
    return analyticsEventReportRemoteDataStore.sendReport(
      type,
      interval / real,
      end,
      reason
    )
  }

  /**
   * Only start is divided by 1000; end is passed as given.
   */
  override suspend fun sendReportRange(
    type: String,
    start: Long,
    end: Long
  ): Result<Unit, Failure> =
    analyticsEventReportRemoteDataStore.sendReportRange(type, start / TimeUnit.SECONDS.toMillis(1), end)

  /**
   * A timestamp of 5500 becomes 5 before the delete call.
   */
  override suspend fun deleteReportsBefore(
    type: String,
    timestamp: Long
  ): Result<Unit, Failure> =
    analyticsEventReportRemoteDataStore.deleteReportsBefore(type, timestamp / TimeUnit.SECONDS.toMillis(1))
}
