/*
 * Retrofit definition of the group list request, a GET on the group path whose body wraps a list
 * of GroupApiRepresentation.
 */
package app.data.remote

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.GroupApiRepresentation
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface GroupService {

    @GET("group")
    @Headers(
        "Pepper-JSON-Format: group=full,message=with_code"
    )
    /**
     * Both query values are required, non-null strings.
     */
    fun fetchGroupList(
        @Query("list") list: String,
        @Query("section") section: String,
    ): Call<ApiSuccessRepresentation<List<GroupApiRepresentation>, Void?>>
}
