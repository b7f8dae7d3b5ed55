/*
 * Adds the hardware id header to each request when the id is non-empty, and otherwise passes the
 * request unchanged.
 */
package app.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class HardwareIdInterceptor(private val hardwareId: String?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (!hardwareId.isNullOrEmpty()) {
            // Removing first leaves exactly one copy of the header.
            request = request.newBuilder().removeHeader("Pepper-Hardware-Id")
                .addHeader("Pepper-Hardware-Id", hardwareId).build()
        }

        return chain.proceed(request)
    }
}
