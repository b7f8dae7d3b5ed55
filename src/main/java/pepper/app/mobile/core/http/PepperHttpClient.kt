package pepper.app.mobile.core.http

import android.content.Context
import app.api.request.HttpHeader
import java.net.HttpURLConnection
import java.net.URL

/**
 * A plain HTTP client for requests whose answer is not JSON (such as the smiley images): it opens
 * the connection and leaves reading the response to the caller. urlBuilder is a reusable buffer
 * for the URLs it is handed.
 */
class PepperHttpClient private constructor(context: Context) {

    val urlBuilder = StringBuilder(256)

    /**
     * Opens a connection with the given method and headers; a non-null body is sent with its
     * content type. The caller reads responseCode and inputStream, then disconnects.
     */
    fun openConnection(
        url: URL,
        method: String,
        headers: Array<HttpHeader>?,
        contentType: String?,
        body: ByteArray?
    ): HttpURLConnection {
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.connectTimeout = TIMEOUT_MILLIS
        connection.readTimeout = TIMEOUT_MILLIS
        headers?.forEach { connection.setRequestProperty(it.name, it.value) }
        if (body != null) {
            connection.doOutput = true
            if (contentType != null) {
                connection.setRequestProperty("Content-Type", contentType)
            }
            try {
                connection.outputStream.use { it.write(body) }
            } catch (e: Exception) {
                connection.disconnect()
                throw e
            }
        }
        return connection
    }

    companion object {
        private const val TIMEOUT_MILLIS = 30_000

        fun newInstance(context: Context) = PepperHttpClient(context.applicationContext)
    }
}
