/*
 * Reads stored values and flags from the LorlazaPrefs bridge and serves them through the
 * CheckStateSource interface, with one bridge call per method. It keeps no state of its own
 * besides the bridge reference.
 */
package app.account.prefs

import app.check.source.CheckStateSource
import app.lorlaza.remote.LorlazaPrefs
import app.model.Failure.UnauthorizedFailure
import app.paging.Failure
import app.paging.Result
import app.paging.Success
import app.thread.list.PreferenceValue

/**
 * Adapts LorlazaPrefs to CheckStateSource. Each method makes one bridge read, passes a success
 * through as it is, and drops the bridge's own failure detail.
 */
class SharedPreferencesAdapter(
    private val defaultSharedPreferencesWrapperBridge: LorlazaPrefs,
) : CheckStateSource {

    // Every failure of the preferences bridge is reported as unauthorized.
    override fun loadThreadIds(): Result<Set<String>, UnauthorizedFailure> =
        when (val result = defaultSharedPreferencesWrapperBridge.getFavoriteIds()) {
            is Success -> result
            is Failure -> Failure(UnauthorizedFailure)
        }

    /**
     * Only this method reworks a success: the value from getToken goes through
     * PreferenceValueParser.parse, and parse is never called when the bridge fails.
     */
    override fun loadCheckState(): Result<PreferenceValue, UnauthorizedFailure> =
        when (val result = defaultSharedPreferencesWrapperBridge.getToken()) {
            is Success -> Success(PreferenceValue.PreferenceValueParser.parse(result.value))
            is Failure -> Failure(UnauthorizedFailure)
        }

    /**
     * Answers with the bridge's notifications-enabled flag as it is.
     */
    override fun isOnboardingDone(): Result<Boolean, UnauthorizedFailure> =
        when (val result = defaultSharedPreferencesWrapperBridge.isNotificationsEnabled()) {
            is Success -> result
            is Failure -> Failure(UnauthorizedFailure)
        }

    /**
     * Answers with the bridge's promo-enabled flag as it is.
     */
    override fun isReadOnly(): Result<Boolean, UnauthorizedFailure> =
        when (val result = defaultSharedPreferencesWrapperBridge.isPromoEnabled()) {
            is Success -> result
            is Failure -> Failure(UnauthorizedFailure)
        }

    /**
     * Answers with the bridge's sound-enabled flag as it is.
     */
    override fun isFeatureEnabled(): Result<Boolean, UnauthorizedFailure> =
        when (val result = defaultSharedPreferencesWrapperBridge.isSoundEnabled()) {
            is Success -> result
            is Failure -> Failure(UnauthorizedFailure)
        }
}
