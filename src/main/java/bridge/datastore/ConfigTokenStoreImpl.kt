/*
 * Persists configuration-token data in AppPreferences and takes a fresh instance from the Provider
 * on every call. Writers use edit() then apply() and return Success wrapping Unit. Readers return
 * the stored token or its timestamp.
 */
package bridge.datastore

import app.account.prefs.AppPreferences
import app.lorlaza.remote.LorlazaStore
import app.paging.Failure
import app.paging.Result
import app.paging.Success
import javax.inject.Provider

class ConfigTokenStoreImpl(
    private val provider: Provider<AppPreferences>,
) : LorlazaStore {
    override fun removeMessage(deviceId: Long) = Success(provider.get().edit().run {
        editor.putLong(PREF_KEY_DEVICE_ID, deviceId)
        editor.apply()
    })

    /**
     * This key is shared with saveCursor, so either call overwrites the date that getLastSyncTime
     * reads.
     */
    override fun saveMessage(date: Long) = Success(provider.get().edit().run {
        editor.putLong(PREF_KEY_TOKEN_DATE, date)
        editor.apply()
    })

    /**
     * A null token gives Failure(Unit), not Success(null).
     */
    override fun getCursor() =
        provider.get().getBririniaConfigurationToken()?.let { Success(it) } ?: Failure(Unit)

    override fun saveCursor(configurationToken: String, timestamp: Long): Result<Unit, Unit> {
        return Success(provider.get().edit().run {
            editor.putString(PREF_KEY, configurationToken)
                .putLong(PREF_KEY_TOKEN_DATE, timestamp)
            editor.apply()
        })
    }

    /**
     * Gives 0 when no date has been stored.
     */
    override fun getLastSyncTime() = provider.get().let {
        Success(it.preferences.getLong(PREF_KEY_TOKEN_DATE, 0L))
    }

    /**
     * This reads the raw PREF_KEY string, so a missing token comes back as Success(null), unlike
     * getCursor.
     */
    override fun getUserId() = Success(
        provider.get().let {
            it.preferences.getString(PREF_KEY, null)
        }
    )

    companion object {
        private const val PREF_KEY = "pepper_configuration_token"
        private const val PREF_KEY_TOKEN_DATE = "pepper_configuration_token_date"
        private const val PREF_KEY_DEVICE_ID = "device_id_from_server"
    }
}
