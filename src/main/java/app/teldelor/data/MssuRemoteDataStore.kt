/*
 * Suspend contract that fetches one screen state from a remote source for a given request.
 */
package app.teldelor.data

import app.teldelor.data.model.ScreenState
import app.teldelor.model.MssuRequest
import app.model.Failure
import app.paging.Result

internal interface MssuRemoteDataStore {
    suspend fun fetchData(request: MssuRequest): Result<ScreenState, Failure>
}
