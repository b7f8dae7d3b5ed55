package app.teldelor.repository

import app.paging.Result

/**
 * App preferences the sign-up and login flow writes once a user is signed in.
 */
interface AppPreferencesRepository {
    fun setDeviceId(deviceId: Long): Result<Unit, Unit>
}
