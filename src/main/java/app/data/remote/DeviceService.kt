/*
 * Declares a Retrofit form-encoded POST to "device" that registers the device. Retrofit leaves
 * null @Field values out of the form, so any nullable String may be absent, while both flags are
 * always sent. The raw Response is returned, so the caller must check the status and body.
 */
package app.data.remote

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.DeviceApiRepresentation
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface DeviceService {
    @FormUrlEncoded
    @POST("device")
    suspend fun registerDevice(
        @Field("hardware_id") androidId: String?,
        @Field("platform") platform: String,
        @Field("token") token: String?,
        @Field("firebase_token") firebaseToken: String?,
        @Field("app_first_installed_at") firstInstalledAt: String?,
        @Field("adjust_adid") adjustAdid: String?,
        @Field("batch_id") batchId: String?,
        @Field("allow_pii_in_analytics") allowPiiInAnalytics: Boolean,
        @Field("allow_personalization") allowPersonalization: Boolean
    ): Response<ApiSuccessRepresentation<DeviceApiRepresentation, Void>>
}
