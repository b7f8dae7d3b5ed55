/*
 * Declares the remote calls for analytics reports of a type: send one, send one over a range, or
 * delete those before a timestamp.
 */
package app.analytics.event3

import app.model.Failure
import app.paging.Result

interface AnalyticsEventRemoteDataStore {
  suspend fun sendReport(
    type: String,
    interval: Long,
    end: Long,
    reason: String
  ): Result<Unit, Failure>

  suspend fun sendReportRange(
    type: String,
    start: Long,
    end: Long
  ): Result<Unit, Failure>

  suspend fun deleteReportsBefore(
    type: String,
    timestamp: Long
  ): Result<Unit, Failure>
}
