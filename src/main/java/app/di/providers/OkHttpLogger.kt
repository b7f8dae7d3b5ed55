/*
 * Forwards each OkHttp logging-interceptor message to Timber under the fixed tag OkHttp.
 */
package app.di.providers

import app.logging.logWithTag
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

internal class OkHttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Timber.logWithTag("OkHttp", message)
    }
}
