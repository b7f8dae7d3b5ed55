/*
 * Implements PostDevicePreferencesContract over the local store, reducing each save's Result to
 * Result<Unit, Unit>.
 */
package app.teldelor.data

import app.teldelor.repository.PostDevicePreferencesContract
import app.paging.Result
import app.paging.Success

class PostDevicePreferencesRepository internal constructor(
    private val localStore: PostDevicePreferencesLocalStore,
) : PostDevicePreferencesContract {

    /**
     * Any store failure becomes Failure(Unit), so callers learn only that the save failed, not
     * why; setTokenKey does the same with saveOAuthToken.
     */
    override fun setTokenSecret(tokenSecret: String): Result<Unit, Unit> =
        when (localStore.saveOAuthTokenSecret(tokenSecret)) {
            is Success -> Success(Unit)
            is app.paging.Failure -> app.paging.Failure(Unit)
        }

    override fun setTokenKey(tokenKey: String): Result<Unit, Unit> =
        when (localStore.saveOAuthToken(tokenKey)) {
            is Success -> Success(Unit)
            is app.paging.Failure -> app.paging.Failure(Unit)
        }
}
