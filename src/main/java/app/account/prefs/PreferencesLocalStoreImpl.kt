/*
 * Implements two store interfaces by delegating to a LorlazaStore bridge and an
 * AnalyticsReportStore. Each method makes exactly one delegate call and flattens its Result: a
 * failure of any kind becomes UnauthorizedFailure, and a success of any value becomes
 * Success(Unit).
 */
package app.account.prefs

import app.paging.Success
import app.analytics.report.AnalyticsReportStore
import app.lorlaza.home.LorlazaRepositoryImpl.PreferenceLocalDataStore
import app.lorlaza.remote.LorlazaStore
import app.teldelor.data.PreferencesLocalStore
import app.model.Failure
import app.paging.Result

/**
 * LocalStore implementation responsible for managing different kinds of local information.
 */
class PreferencesLocalStoreImpl(
    pepperSharedPreferencesWrapperBridge: LorlazaStore,
    userActivityCountersLocalDataStore: AnalyticsReportStore
) : PreferencesLocalStore,
    PreferenceLocalDataStore {
    /**
     * Constructor parameters are kept under shorter private names; the class holds no other state.
     */
    private val wrapperBridge = pepperSharedPreferencesWrapperBridge
    private val activityCountersStore = userActivityCountersLocalDataStore

    /**
     * Clears through the activity counters store only; the bridge is not touched.
     */
    override suspend fun clearLocalData(): Result<Unit, Failure.UnauthorizedFailure> {
        return when (activityCountersStore.clearAll()) {
            is app.paging.Failure -> app.paging.Failure(
                Failure.UnauthorizedFailure
            )
            is Success -> Success(Unit)
        }
    }

    /**
     * Unlike the other two overrides this one does not suspend, so it can be called outside a
     * coroutine; the timestamp is handed to removeMessage.
     */
    override fun saveTimestamp(timestamp: Long): Result<Unit, Failure.UnauthorizedFailure> {
        return when (wrapperBridge.removeMessage(timestamp)) {
            is app.paging.Failure -> app.paging.Failure(
                Failure.UnauthorizedFailure
            )
            is Success -> Success(Unit)
        }
    }

    /**
     * The index goes to markFailed on the counters store and the outcome is mapped like the
     * others.
     */
    override suspend fun saveIndex(index: Int): Result<Unit, Failure.UnauthorizedFailure> {
        return when (activityCountersStore.markFailed(index)) {
            is app.paging.Failure -> app.paging.Failure(
                Failure.UnauthorizedFailure
            )
            is Success -> Success(Unit)
        }
    }
}
