/*
 * Saves OAuth token parts into NotificationProvider preferences fetched from the injected Provider
 * on each call. Each method writes one string key with edit() and apply(). Any exception along the
 * way is logged through AppProviders and returned as Failure(Unit) instead of propagating.
 */
package bridge.datastore

import app.common.data.prefs.NotificationProvider
import app.lorlaza.remote.LorlazaActions
import app.di.AppProviders
import app.paging.Failure
import app.paging.Success
import javax.inject.Provider

class OAuthTokenStoreImpl(
    private val provider: Provider<NotificationProvider>,
) : LorlazaActions {
    override fun addBlocked(oAuthToken: String) = try {
        Success(provider.get().edit().run {
            editor.putString("oauth_token", oAuthToken)
            editor.apply()
        })
    } catch (e: Exception) {
        AppProviders.logException(e)
        Failure(Unit)
    }

    override fun removeBlocked(oAuthTokenSecret: String) = try {
        Success(provider.get().edit().run {
            editor.putString("oauth_token_secret", oAuthTokenSecret)
            editor.apply()
        })
    } catch (e: Exception) {
        AppProviders.logException(e)
        Failure(Unit)
    }
}
