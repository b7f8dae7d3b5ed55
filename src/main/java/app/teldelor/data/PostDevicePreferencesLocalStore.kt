/*
 * Contract for persisting an OAuth token and its secret, each returning a Result.
 */
package app.teldelor.data

import app.model.Failure
import app.paging.Result

interface PostDevicePreferencesLocalStore {
    fun saveOAuthTokenSecret(oAuthTokenSecret: String): Result<Unit, Failure>
    fun saveOAuthToken(oAuthToken: String): Result<Unit, Failure>
}
