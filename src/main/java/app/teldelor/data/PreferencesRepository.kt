/*
 * Implements AppPreferencesRepository by writing through the local store and reporting only
 * success or failure.
 */
package app.teldelor.data

import app.teldelor.repository.AppPreferencesRepository
import app.paging.Result
import app.paging.Success

class PreferencesRepository internal constructor(
    private val localStore: PreferencesLocalStore,
) : AppPreferencesRepository {

    /**
     * The device id goes unchanged to saveTimestamp; a store failure's detail is reduced to
     * Failure(Unit).
     */
    override fun setDeviceId(deviceId: Long): Result<Unit, Unit> =
        when (localStore.saveTimestamp(deviceId)) {
            is Success -> Success(Unit)
            is app.paging.Failure -> app.paging.Failure(Unit)
        }
}
