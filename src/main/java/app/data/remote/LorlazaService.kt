/*
 * Retrofit endpoints for the lorlaza home feed and for turning the lorlaza subscription on or off.
 * The three home reads differ in their paging cursor and in whether the server is asked to mark
 * items read. Only the reads that mark items read also request the unread newsletter counter
 * header.
 */
package app.data.remote

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.LorlazaHomeApiRepresentation
import com.pelnono.network.apirepresentation.LorlazaSubscriptionApiRepresentation
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface LorlazaService {

    /**
     * Pages forward from the after value without marking anything read and without asking for
     * counters.
     */
    @GET("lorlaza/home?mark_as_read=false")
    @Headers(
        "Pepper-JSON-Format: message=with_code"
    )
    fun fetchHomeAfter(
        @Query("limit") limit: Int,
        @Query("after") countersChecksum: Long
    ): Call<ApiSuccessRepresentation<LorlazaHomeApiRepresentation, Void?>>

    @GET("lorlaza/home?mark_as_read=true")
    @Headers(
        "Pepper-JSON-Format: message=with_code",
        "Pepper-Include-Counters: unread_lorlaza_newsletters"
    )
    /**
     * Pages backwards from counter with mark_as_read=true and asks for the
     * unread_lorlaza_newsletters counter.
     */
    fun fetchHomeBefore(
        @Query("limit") limit: Int,
        @Query("before") counter: Long
    ): Call<ApiSuccessRepresentation<LorlazaHomeApiRepresentation, Void?>>

    /**
     * Fetches the newest page with no cursor, marks it read and asks for the unread counter.
     */
    @GET("lorlaza/home?mark_as_read=true")
    @Headers(
        "Pepper-JSON-Format: message=with_code",
        "Pepper-Include-Counters: unread_lorlaza_newsletters"
    )
    fun fetchLatestHome(
        @Query("limit") limit: Int
    ): Call<ApiSuccessRepresentation<LorlazaHomeApiRepresentation, Void?>>

    /**
     * Enable and disable are POSTs with no body, and both return a subscription representation.
     */
    @POST("lorlaza/enable")
    @Headers(
        "Pepper-JSON-Format: message=with_code"
    )
    fun enableLorlaza(
    ): Call<ApiSuccessRepresentation<LorlazaSubscriptionApiRepresentation, Void?>>

    @POST("lorlaza/disable")
    @Headers(
        "Pepper-JSON-Format: message=with_code"
    )
    fun disableLorlaza(
    ): Call<ApiSuccessRepresentation<LorlazaSubscriptionApiRepresentation, Void?>>
}
