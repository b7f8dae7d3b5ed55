package app.network.interceptor

import android.text.TextUtils
import app.lorlaza.remote.LorlazaStore
import app.logging.logDebug
import app.logging.logError
import app.network.header.NetworkHeaders
import app.paging.Failure
import app.paging.Success
import app.paging.TimeSource
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Asks the server for the configuration hash on thread calls at most every 15 minutes and
 * notifies the configuration sync scheduler when the returned hash differs from the stored one.
 */
class ConfigurationChangeInterceptor(
        private val configurationSyncScheduler: ConfigurationChangeListener,
        private val pepperSharedPreferencesWrapperBridge: LorlazaStore,
        private val timeProvider: TimeSource) : Interceptor {
    /**
     * Matched against the last path segment only, so any path ending in thread qualifies.
     */
    private val allowedPathSegments: Iterable<String> = listOf("thread")

    override fun intercept(chain: Interceptor.Chain): Response {
        // OkHttp never returns an empty segment list; a trailing slash gives an empty last
        // segment, which never matches.
        val apiCall = chain.request().url.pathSegments.last()
        return if (allowedPathSegments.contains(apiCall)) {
            when (val getLastSync = pepperSharedPreferencesWrapperBridge.getLastSyncTime()) {
                is Success -> {
                    val lastSyncTime = getLastSync.value
                    val currentTime = timeProvider.currentTimeIn(TimeUnit.MILLISECONDS)
                    val elapsedTime = currentTime - lastSyncTime
                    // The interval check is strict. With a last sync at 0, a call at 900000 ms
                    // does not trigger a check, but one at 900001 ms does.
                    val limitToSyncInterval = TimeUnit.MINUTES.toMillis(15)
                    if (elapsedTime > limitToSyncInterval) {
                        // If the time stamp is out of bounds - set an optimistic update of the time stamp to lessen costs to overall
                        // processing time of other requests. This may lead to a case where another in-flight request acquires an
                        // older timestamp and updates it to an older value.
                        // The downside may increase the number of outgoing requests - the upside is that each request has to read
                        // from persistent storage only once.
                        pepperSharedPreferencesWrapperBridge.saveMessage(currentTime)
                        // Every failure path restores lastSyncTime, so the next thread call
                        // retries the hash check.
                        return try {
                            // Remove before add, so exactly one copy of the header is sent even if
                            // the caller already set it.
                            val response = chain.proceed(chain.request().newBuilder()
                                    .removeHeader(NetworkHeaders.HEADER_INCLUDE_CONFIGURATION_HASH)
                                    .addHeader(NetworkHeaders.HEADER_INCLUDE_CONFIGURATION_HASH, "true")
                                    .build())
                            // A response without the hash header counts as a failed check and
                            // rolls the timestamp back.
                            response.header(NetworkHeaders.HEADER_CONFIGURATION_HASH)
                                    ?.let { newToken -> handleConfigurationToken2(newToken) }
                                    ?: run {
                                        // If we can't find the header we react opposite and revert timestamp to it's original value
                                        pepperSharedPreferencesWrapperBridge.saveMessage(lastSyncTime)
                                    }

                            response
                        } catch (e: Exception) {
                            // If the request has killed us, we'll set the time stamp to what it was before
                            pepperSharedPreferencesWrapperBridge.saveMessage(lastSyncTime)
                            // Rethrown after the rollback so the caller still sees the failure.
                            throw e
                        }
                    }
                }
                is Failure -> { // Catching here is the cleanest way to warn about out-of-bounds readings from persistent storage
                    // Without a stored sync time no hash is requested, and the request goes
                    // through unchanged.
                    Timber.logError(LOG_TAG, "Could not find date of last configuration check")
                }
            }
            // Reached when the interval has not yet passed or the read failed; the request is sent
            // unmodified.
            chain.proceed(chain.request())
        } else {
            chain.proceed(chain.request())
        }
    }

    /**
     * Compares the server hash with the value stored under userId. A missing or empty stored
     * value, or an empty new hash, changes nothing. A differing hash only notifies the listener
     * and does not update the stored value here.
     */
    fun handleConfigurationToken2(newToken: String) {
        when (val getToken = pepperSharedPreferencesWrapperBridge.getUserId()) {
            is Success -> {
                val currentToken = getToken.value ?: return
                if (TextUtils.isEmpty(currentToken)) return
                if (!TextUtils.isEmpty(newToken) && currentToken != newToken) {
                    // Trigger configuration sync
                    configurationSyncScheduler.onConfigurationChanged()
                } else if (!TextUtils.isEmpty(newToken)) {
                    // Tokens have not changed => save cursor with current time
                    Timber.logDebug(LOG_TAG,
                        "handleConfigurationToken() configurationToken has NOT changed.")
                    // Equal hashes refresh the stored cursor with the current time.
                    pepperSharedPreferencesWrapperBridge.saveCursor(
                        newToken, timeProvider.currentTimeIn(TimeUnit.MILLISECONDS))
                }
            }
            is Failure -> Timber.logError(LOG_TAG,
                "Could not find current configuration token")
        }
    }

    companion object {
        private const val LOG_TAG = "ConfigurationChangeInterceptor"
    }
}
