/*
 * Signs outgoing requests with OAuth through the base SigningInterceptor after loading the
 * consumer's token and secret from stored user preferences. Paths under the sign-up-or-login
 * prefix, and cases where the stored preferences hold no tokens, clear the token instead. If the
 * preference read fails, the consumer keeps whatever token it held from the previous call.
 */
package app.network.interceptor

import app.logging.logDebug
import app.logging.logWarning
import app.paging.Failure
import app.paging.Success
import app.user.data.AuthenticatedUserPreferencesStore
import okhttp3.Interceptor
import okhttp3.Response
import se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer
import se.akerfeldt.okhttp.signpost.SigningInterceptor
import timber.log.Timber

class PepperSigningInterceptor(
    private val consumer: OkHttpOAuthConsumer,
    private val authenticatedUserPreferencesLocalDataStore: AuthenticatedUserPreferencesStore
) : SigningInterceptor(consumer) {
    companion object {
        private const val LOG_TAG = "PepperSigningInterceptor"
    }

    /**
     * The consumer must be updated before super.intercept, which signs with whatever token the
     * consumer holds at that moment.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        // On certain API calls we need to ensure that not to use any tokens - in particular in certain edge cases for OAuth-Login/Signup.
        val path = chain.request().url.encodedPath

        // This is a prefix match, so a path like /sign-up-or-login/x also skips the stored tokens.
        if (!path.startsWith("/sign-up-or-login")) {
            // Set token and secret to consumer
            val tokensHolder = authenticatedUserPreferencesLocalDataStore.getPreferenceSnapshot()
            when (tokensHolder) {
                is Success -> {
                    val tokens = tokensHolder.value
                    if (tokens != null) {
                        Timber.logDebug(LOG_TAG,
                            "intercept() => " + "setTokenWithSecret(): token and tokenSecret set")

                        consumer.setTokenWithSecret(tokens.token, tokens.tokenSecret)
                    } else {
                        consumer.setTokenWithSecret(null, null)
                        Timber.logWarning(LOG_TAG,
                            "intercept() => tokens are nulls, setTokenWithSecret(null, null) was called for '${path}'")
                    }
                }
                is Failure -> Timber.logWarning(
                    LOG_TAG,
                    "intercept() => impossible to retrieve tokens, setTokenWithSecret() not called for '${path}'"
                )
            }
        } else {
            consumer.setTokenWithSecret(null, null)
            Timber.logDebug(LOG_TAG,
                "intercept() => setTokenWithSecret() not called for '${path}'")
        }

        // Signs the request with the consumer and proceeds
        return super.intercept(chain)
    }
}
