/*
 * Synchronous contract for caching screen states by page, with a separate fallback lookup and a
 * clear; every call returns a Result.
 */
package app.teldelor.data

import app.teldelor.data.model.ScreenState
import app.model.Failure
import app.paging.Result

internal interface MssuLocalDataStore {
    fun loadPage(page: Int): Result<ScreenState, Failure>
    fun savePage(screenState: ScreenState): Result<Unit, Failure>
    fun loadFallbackPage(page: Int): Result<ScreenState, Failure>
    fun clear(): Result<Unit, Failure>
}
