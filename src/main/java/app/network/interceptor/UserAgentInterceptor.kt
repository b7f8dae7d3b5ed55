package app.network.interceptor

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Names the app on every request: its id and version, the Android release, the device model and
 * the screen density, in place of OkHttp's own User-Agent.
 */
class UserAgentInterceptor(
    applicationId: String,
    versionName: String,
    versionCode: Int,
    model: String,
    density: Float
) : Interceptor {
    private val userAgent = "$applicationId/$versionName ($versionCode; Android ${Build.VERSION.RELEASE}; $model; $density)"

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
}
