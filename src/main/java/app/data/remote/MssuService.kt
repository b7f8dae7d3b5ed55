/*
 * Retrofit definition of the single sign-up-or-login POST. It is sent as a form body, and its
 * response wraps an MssuApiRepresentation.
 */
package app.data.remote

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.MssuApiRepresentation
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface MssuService {

    @FormUrlEncoded
    @POST("sign-up-or-login")
    @Headers(
        "Pepper-JSON-Format: message=with_code,user=full_private,badge=user"
    )
    /**
     * Every field is nullable, and Retrofit leaves a null field out of the form. A request
     * therefore carries only the values the caller set, such as only an email or only a google
     * token.
     */
    fun signUpOrLogin(
        @Field ("current_screen") currentScreen: String?,
        @Field ("email") email: String?,
        @Field ("username") username: String?,
        @Field ("password") password: String?,
        @Field ("apple_auth_code") appleAuthCode: String?,
        @Field ("facebook_token") facebookToken: String?,
        @Field ("google_token") googleToken: String?,
        @Field ("accept_regulation") acceptRegulation: Boolean?,
        @Field ("firebase_instance_id") firebaseInstanceId: String?,
        @Field ("ocular_context") ocularContext: String?,
        @Field ("batch_id") batchId: String?
    ): Call<ApiSuccessRepresentation<MssuApiRepresentation, Void?>>
}
