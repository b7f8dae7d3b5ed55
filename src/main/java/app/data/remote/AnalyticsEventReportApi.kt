/*
 * Declares Retrofit form-encoded POST calls that report thread visits, thread shares and push
 * notification clicks to one endpoint. The event type is fixed in each path's query string.
 * Response bodies are Void, so callers only see the HTTP status through the returned Response.
 */
package app.data.remote

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AnalyticsEventReportApi {

    /**
     * Each Field becomes a form body entry, while event stays in the URL.
     */
    @FormUrlEncoded
    @POST("analytics-event-report?event=thread_visit")
    suspend fun reportThreadVisit(
        @Field("ocular_context") ocularContext: String,
        @Field("time") timestamp: Long,
        @Field("thread_id") threadId: Long
    ): Response<Void>

    @FormUrlEncoded
    @POST("analytics-event-report?event=thread_share")
    suspend fun reportThreadShare(
        @Field("ocular_context") ocularContext: String,
        @Field("time") timestamp: Long,
        @Field("thread_id") threadId: Long,
        @Field("application_id") applicationId: String
    ): Response<Void>

    @FormUrlEncoded
    @POST("analytics-event-report?event=mobile_push_notification_click")
    suspend fun reportPressedNotification(
        @Field("push_payload") pushPayload: String,
        @Field("time") timestamp: Long
    ): Response<Void>
}
