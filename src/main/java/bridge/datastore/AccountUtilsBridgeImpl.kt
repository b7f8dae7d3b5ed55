/*
 * Bridges account persistence to AppProviders using the application context captured at
 * construction. Logging out runs AppProviders.logout on Dispatchers.IO and maps its boolean to
 * Success or Failure. Saving a user first checks the id and access token, then passes the user's
 * fields to AppProviders.storeAccount.
 */
package bridge.datastore

import android.content.Context
import app.di.AppProviders
import app.lorlaza.remote.LorlazaApi
import app.list.model.UserFullPrivate
import app.logging.LogDispatcher
import app.ixdetix.AppHelpers
import app.paging.Failure
import app.paging.Result
import app.paging.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountUtilsBridgeImpl(context: Context) : LorlazaApi {
    private val appContext = context.applicationContext

    override suspend fun deleteAuthenticatedUserInformation() = withContext(Dispatchers.IO) {
        if (AppProviders.logout(appContext)) Success(Unit)
        else Failure(Unit)
    }

    override fun saveAuthenticatedUserInformation(user: UserFullPrivate): Result<Unit, Unit> {
        val userId = user.userId
        val accessTokenAndSecret = user.accessToken
        // An id of -1 or lower is logged and rejected, so -1 fails while 0 passes this check.
        if (userId <= -1) {
            AppHelpers.logDebug(
                LogDispatcher.instance,
                "AccountSPrefBridge",
                "saveAuthenticatedUserInformation(): user id is invalid"
            )
            return Failure(Unit)
        } else if (accessTokenAndSecret == null) {
            AppHelpers.logDebug(
                LogDispatcher.instance,
                "AccountSPrefBridge",
                "saveAuthenticatedUserInformation(): no access token found for user"
            )
            return Failure(Unit)
        }

        // Any permission flag that is null is stored as false. The banner flag is true whenever
        // profileUserTypeBanner is non-null.
        AppProviders.storeAccount(
            appContext,
            userId,
            user.username,
            user.title,
            user.profileUserTypeBanner != null,
            user.userTypeIconUrl,
            user.email,
            user.iconDetailUrl,
            user.description,
            accessTokenAndSecret.token,
            accessTokenAndSecret.tokenSecret,
            user.canMessage ?: false,
            user.canAccessInbox ?: false,
            user.canChangeEmail ?: false,
            user.canChangePassword ?: false,
            user.shouldSendGoogleTokenWhenUpdatingPasswordOrEmail ?: false
        )
        return Success(Unit)
    }
}
