/*
 * Declares flows of stored, pending and report counts, and suspend calls to mark a report sent or
 * failed, delete up to an id, or clear everything.
 */
package app.analytics.report

import app.model.Failure
import app.paging.Result
import kotlinx.coroutines.flow.Flow

interface AnalyticsReportStore {
  fun observeCount(): Flow<Result<Int, Failure>>

  fun observePending(): Flow<Result<Int, Failure>>

  fun observeReports(): Flow<Result<Int, Failure>>

  suspend fun markSent(reportId: Int): Result<Unit, Failure>

  suspend fun markFailed(reportId: Int): Result<Unit, Failure>

  suspend fun deleteUpTo(upToId: Int): Result<Unit, Failure>

  suspend fun clearAll(): Result<Unit, Failure>
}
