/*
 * Adapts a LorlazaActions bridge to PostDevicePreferencesLocalStore. Each save forwards its string
 * to one bridge call and maps the Result: any success becomes Success(Unit) and any failure
 * becomes UnauthorizedFailure, dropping the bridge's own value and error.
 */
package app.account.prefs

import app.paging.Success
import app.lorlaza.remote.LorlazaActions
import app.model.Failure
import app.teldelor.data.PostDevicePreferencesLocalStore
import app.paging.Result

class PostDevicePreferencesStore(
    private val postDeviceSharedPreferencesWrapperBridge: LorlazaActions,
) : PostDevicePreferencesLocalStore {
    /**
     * Forwards to removeBlocked; the when needs no else branch because it covers both Result
     * subtypes.
     */
    override fun saveOAuthTokenSecret(oAuthTokenSecret: String): Result<Unit, Failure.UnauthorizedFailure> =
        when (postDeviceSharedPreferencesWrapperBridge.removeBlocked(oAuthTokenSecret)) {
            is Success -> {
                Success(Unit)
            }

            is app.paging.Failure -> {
                app.paging.Failure(Failure.UnauthorizedFailure)
            }
        }

    /**
     * Forwards to addBlocked and maps the outcome the same way.
     */
    override fun saveOAuthToken(oAuthToken: String): Result<Unit, Failure.UnauthorizedFailure> =
        when (postDeviceSharedPreferencesWrapperBridge.addBlocked(oAuthToken)) {
            is Success -> {
                Success(Unit)
            }

            is app.paging.Failure -> {
                app.paging.Failure(Failure.UnauthorizedFailure)
            }
        }
}
