/*
 * Retrofit endpoint that posts an event's parameters as form fields; only the HTTP status is read,
 * since the body is Void.
 */
package app.analytics.transmission

import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RetrofitService {

    @POST("analytics-event-report")
    @FormUrlEncoded
    suspend fun reportEvent(
        @FieldMap eventParams: Map<String, String>
    ): Response<Void>
}
