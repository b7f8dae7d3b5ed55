package app.teldelor.repository

import app.paging.Result

/**
 * The signed-in user's OAuth token and secret, kept for the device registration.
 */
interface PostDevicePreferencesContract {
    fun setTokenKey(tokenKey: String): Result<Unit, Unit>
    fun setTokenSecret(tokenSecret: String): Result<Unit, Unit>
}
