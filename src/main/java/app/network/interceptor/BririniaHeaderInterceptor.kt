package app.network.interceptor

import app.lorlaza.remote.LorlazaStore
import app.data.bririnia.BririniaLocalDataStore
import app.logging.logErrorWithThrowable
import app.network.header.NetworkHeaders
import app.paging.Success
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

class BririniaHeaderInterceptor(
    private val bririniaLocalDataStore: BririniaLocalDataStore,
    private val pepperSharedPreferencesWrapperBridge: LorlazaStore
) : Interceptor {
    private val allowedPathSegments: Iterable<String> = listOf("thread")

    override fun intercept(chain: Interceptor.Chain): Response {
        val apiCall = chain.request().url.pathSegments.last()

        val getCursor = pepperSharedPreferencesWrapperBridge.getCursor()
        // The check header is only sent on thread calls, and only when a non-empty cursor other
        // than the NO_BRIRINIA marker is stored. A failed read skips it.
        if (getCursor is Success && getCursor.value.isNotEmpty() &&
            getCursor.value != "NO_BRIRINIA" && apiCall in allowedPathSegments
        ) {
            val response = chain.proceed(chain.request().newBuilder()
                .removeHeader(NetworkHeaders.HEADER_CHECK_BRIRINIA)
                .addHeader(NetworkHeaders.HEADER_CHECK_BRIRINIA, "true")
                .build()
            )

            response.header(NetworkHeaders.HEADER_BRIRINIA_FOUND)?.let { bririniaFoundString ->
                try {
                    // The header must hold a whole number; any other value is logged and the
                    // stored id is kept.
                    val bririniaFound = bririniaFoundString.toLong()

                    bririniaLocalDataStore.updateId(bririniaFound)
                } catch (e: NumberFormatException) {
                    Timber.logErrorWithThrowable(
                        LOG_TAG, e)
                }
            }

            // The response is returned whether or not the header was present or could be parsed.
            return response
        }

        return chain.proceed(chain.request())
    }

    companion object {
        private const val LOG_TAG = "BririniaHeaderInterceptor"
    }
}
