/*
 * Declares the Retrofit endpoints for the signed-in user, each sending a Pepper-JSON-Format header
 * that selects the response shape. logout suspends and returns the raw Response for status checks,
 * while getUser returns a Call that has not yet been executed.
 */
package app.data.remote

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.UserFullPrivateApiRepresentation
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface UserRetrofitService {
    @Headers("Pepper-JSON-Format: message=with_code")
    @POST("user/logout")
    suspend fun logout(): Response<Unit>

    @Headers("Pepper-JSON-Format: user=full_private,badge=user,message=with_code")
    @GET("user")
    fun getUser(): Call<ApiSuccessRepresentation<UserFullPrivateApiRepresentation, Void?>>
}
