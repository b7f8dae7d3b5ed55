/*
 * Sends one stored event to a full URL given on each call, with its analytics context as a query
 * parameter.
 */
package app.analytics.network

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

interface AnalyticsService {
    /**
     * A null eventDate leaves the date header out of the request.
     */
    @GET
    suspend fun postEvent(
        @Url url: String,
        @Query("analytics_context") analyticsContext: String,
        @Header("Pepper-Event-Date") eventDate: Long?
    ): Response<Void>
}
