/*
 * Keeps the user's subscription status as a string in its own private preferences file and serves
 * it as a Result. loadMoreMessages reads the string and parses it back into the enum.
 * updateSubscriptionStatus writes it synchronously. observeHome wraps a change listener in a
 * callbackFlow that emits the current value first, then re-reads after every change to the status
 * key. Reads and writes run on Dispatchers.IO.
 */
package app.account.prefs

import app.paging.Success
import android.content.Context
import android.content.SharedPreferences
import app.lorlaza.home.LorlazaHomeSource
import app.model.Failure
import app.model.subscription.SubscriptionStatus
import app.paging.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Class implementing that store from the right SharedPreferences the user subscription state.
 */
class LorlazaSubscriptionPreferencesStore(
    context: Context,
) : LorlazaHomeSource {
    private val preferences = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE)

    /**
     * The flow stays open until the collector cancels, and only then does awaitClose run its
     * cleanup.
     */
    override suspend fun observeHome(): Flow<Result<SubscriptionStatus, Failure>> =
        callbackFlow {
            // Emit the current state first, then again each time the stored state changes.
            send(loadMoreMessages())

            val listener =
                object : SharedPreferences.OnSharedPreferenceChangeListener {
                    override fun onSharedPreferenceChanged(
                        sharedPreferences: SharedPreferences?,
                        key: String?,
                    ) {
                        // Changes to other keys in the same file are ignored.
                        if (key == KEY_PREFERENCE_SUBSCRIPTION_STATUS) {
                            // The listener callback cannot suspend, so send runs in a coroutine
                            // launched in the flow's own scope.
                            launch { send(loadMoreMessages()) }
                        }
                    }
                }

            // SharedPreferences keeps listeners only by weak reference; the awaitClose lambda
            // captures this one, which keeps it alive while the flow is collected.
            preferences.registerOnSharedPreferenceChangeListener(listener)

            awaitClose {
                // Unregistering here stops the listener from outliving the collection.
                preferences.unregisterOnSharedPreferenceChangeListener(listener)
            }
        }

    /**
     * commit() writes synchronously and returns whether it succeeded, hence the IO dispatcher; the
     * stored string must be one that valueOf can parse back in loadMoreMessages.
     */
    override suspend fun updateSubscriptionStatus(status: SubscriptionStatus): Result<Unit, Failure> {
        val hasSaved =
            withContext(Dispatchers.IO) {
                preferences
                    .edit()
                    .putString(KEY_PREFERENCE_SUBSCRIPTION_STATUS, status.toString())
                    .commit()
            }

        return if (hasSaved) {
            Success(Unit)
        } else {
            // A commit that returned false is reported as UnauthorizedFailure.
            app.paging.Failure(Failure.UnauthorizedFailure)
        }
    }

    override suspend fun loadMoreMessages(): Result<SubscriptionStatus, Failure> {
        val subscriptionStateRawString =
            withContext(Dispatchers.IO) {
                // The "" default makes an absent key and an empty stored value both take the
                // NotFoundFailure branch.
                preferences.getString(KEY_PREFERENCE_SUBSCRIPTION_STATUS, "")
            }

        return if (subscriptionStateRawString.isNullOrEmpty()) {
            app.paging.Failure(Failure.NotFoundFailure)
        } else {
            // valueOf throws IllegalArgumentException for a string that names no constant; that
            // case becomes UnauthorizedFailure instead of reaching the caller.
            try {
                Success(SubscriptionStatus.valueOf(subscriptionStateRawString))
            } catch (e: IllegalArgumentException) {
                app.paging.Failure(Failure.UnauthorizedFailure)
            }
        }
    }

    companion object {
        private const val SHARED_PREFERENCES = "lorlaza_preferences"
        private const val KEY_PREFERENCE_SUBSCRIPTION_STATUS = "notifications_subscription_state"
    }
}
