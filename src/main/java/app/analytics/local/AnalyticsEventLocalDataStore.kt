/*
 * Declares local analytics report operations: clear everything, count the reports and prune up to
 * a pointer.
 */
package app.analytics.local

import app.model.Failure
import app.paging.Result

interface AnalyticsEventLocalDataStore {
  suspend fun clearAll(): Result<Unit, Failure>

  suspend fun getReportCount(): Result<Int, Failure>

  suspend fun pruneUpTo(pointer: Int): Result<Unit, Failure>
}
