package app.account.prefs

import app.lorlaza.remote.LorlazaActions
import app.core.model.Failure
import app.teldelor.data.PostDevicePreferencesLocalStore
import app.paging.Result

class PostDevicePreferencesStore(
    private val postDeviceSharedPreferencesWrapperBridge: LorlazaActions,
) : PostDevicePreferencesLocalStore {
    /**
     * Both overrides drop the bridge's success value; any failure becomes UnauthorizedFailure.
     */
    override fun saveOAuthTokenSecret(oAuthTokenSecret: String): Result<Unit, Failure.UnauthorizedFailure> =
        when (postDeviceSharedPreferencesWrapperBridge.removeBlocked(oAuthTokenSecret)) {
            is Result.Success -> {
                Result.Success(Unit)
            }

            is Result.Failure -> {
                Result.Failure(Failure.UnauthorizedFailure)
            }
        }

    /**
     * The token goes to addBlocked, while the secret above goes to removeBlocked.
     */
    override fun saveOAuthToken(oAuthToken: String): Result<Unit, Failure.UnauthorizedFailure> =
        when (postDeviceSharedPreferencesWrapperBridge.addBlocked(oAuthToken)) {
            is Result.Success -> {
                Result.Success(Unit)
            }

            is Result.Failure -> {
                Result.Failure(Failure.UnauthorizedFailure)
            }
        }
}
