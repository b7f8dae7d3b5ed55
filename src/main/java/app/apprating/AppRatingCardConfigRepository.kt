package app.apprating

import app.model.Failure
import app.paging.Result

/**
 * Where the value that decides when the app-rating card shows is kept: read, set, and lowered by one
 * with clearAll.
 */
interface AppRatingCardConfigRepository {
    suspend fun getReportCount(): Result<Int, Failure>

    suspend fun pruneUpTo(pointer: Int): Result<Unit, Failure>

    suspend fun clearAll(): Result<Unit, Failure>
}
