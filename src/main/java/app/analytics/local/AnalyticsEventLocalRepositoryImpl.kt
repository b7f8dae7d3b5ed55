/*
 * Serves the AppRatingCardConfigRepository contract from the analytics local store, returning each
 * store Result as is, with no mapping or catching.
 */
package app.analytics.local

import app.model.Failure
import app.apprating.AppRatingCardConfigRepository
import app.paging.Result

/**
 * Repository that delegates to the [AnalyticsEventLocalDataStore].
 */
class AnalyticsEventLocalRepositoryImpl(
  private val store: AnalyticsEventLocalDataStore
) : AppRatingCardConfigRepository {
  override suspend fun getReportCount(): Result<Int, Failure> = store.getReportCount()

  /**
   * The pointer is passed unchanged; how far pruning reaches is left to the store.
   */
  override suspend fun pruneUpTo(pointer: Int): Result<Unit, Failure> =
    store.pruneUpTo(pointer)

  override suspend fun clearAll(): Result<Unit, Failure> = store.clearAll()
}
