/*
 * Contract for persisting a Long timestamp, returning a Result.
 */
package app.teldelor.data

import app.model.Failure
import app.paging.Result

interface PreferencesLocalStore {
    fun saveTimestamp(timestamp: Long): Result<Unit, Failure>
}
