/*
 * Declares the Retrofit calls for thread actions and thread lists: voting, saving and unsaving,
 * fetching one thread, pre-validating a new thread and paging through threads. Each method returns
 * a Call, so nothing is sent until the caller executes or enqueues it, and a Call can run only
 * once. All six requests send the same JSON-format header. Responses are wrapped in
 * ApiSuccessRepresentation, whose second type argument is Void except for the list call.
 */
package app.data.remote

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.CriteriaApiRepresentation
import com.pelnono.network.apirepresentation.ThreadAdditionalDataApiRepresentation
import com.pelnono.network.apirepresentation.ThreadApiRepresentation
import com.pelnono.network.apirepresentation.ThreadPreValidationResultApiRepresentation
import com.pelnono.network.apirepresentation.ThreadVoteApiRepresentation
import app.network.header.HeaderValue
import com.pelnono.network.retrofit.AsJson
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ThreadService {

    /**
     * ocularContext is nullable here, and Retrofit leaves a null query parameter out of the URL.
     * direction is sent as the temperature value.
     */
    @Headers("Pepper-JSON-Format: thread=list,group=ids,type=light,event=light,user=list,formatted_text=html,message=with_code")
    @POST("thread/{thread_id}/vote")
    fun voteThread(
        @Path("thread_id") threadId: Long,
        @Query("ocular_context") ocularContext: String?,
        @Query("temperature") direction: String
    ): Call<ApiSuccessRepresentation<ThreadVoteApiRepresentation, Void>>

    @Headers("Pepper-JSON-Format: thread=list,group=ids,type=light,event=light,user=list,formatted_text=html,message=with_code")
    @POST("thread/{thread_id}/saved")
    fun saveThread(
        @Path("thread_id") threadId: Long,
        @Query("ocular_context") ocularContext: String
    ): Call<ApiSuccessRepresentation<ThreadApiRepresentation, Void>>

    /**
     * Uses the same path as saveThread and differs only in the HTTP method.
     */
    @DELETE("thread/{thread_id}/saved")
    @Headers("Pepper-JSON-Format: thread=list,group=ids,type=light,event=light,user=list,formatted_text=html,message=with_code")
    fun unsaveThread(
        @Path("thread_id") threadId: Long,
        @Query("ocular_context") ocularContext: String
    ): Call<ApiSuccessRepresentation<ThreadApiRepresentation, Void>>

    @GET("thread/{thread_id}")
    @Headers("Pepper-JSON-Format: thread=list,group=ids,type=light,event=light,user=list,formatted_text=html,message=with_code")
    fun getThread(
        @Path("thread_id") threadId: Long
    ): Call<ApiSuccessRepresentation<ThreadApiRepresentation, Void>>

    /**
     * link and promoCode may each be null, in which case Retrofit omits them, so a request can
     * carry only the thread type.
     */
    @Headers("Pepper-JSON-Format: thread=list,group=ids,type=light,event=light,user=list,formatted_text=html,message=with_code")
    @POST("thread/pre-validate")
    fun preValidateThread(
        @Query("thread_type_id") threadTypeId: Long,
        @Query("url") link: String?,
        @Query("code") promoCode: String?
    ): Call<ApiSuccessRepresentation<ThreadPreValidationResultApiRepresentation, Void>>

    /**
     * A null includeCounters drops the header, and null criteria, markAsRead, after or before are
     * left out of the query. limit and includeHistory are non-null, so they are sent on every
     * call. The list response also carries ThreadAdditionalDataApiRepresentation data.
     */
    @GET("thread")
    @Headers("Pepper-JSON-Format: thread=list,group=ids,type=light,event=light,user=list,formatted_text=html,message=with_code")
    fun listThreads(
        @Header("Pepper-Include-Counters") includeCounters: HeaderValue?,
        @Query("criteria") @AsJson criteria: CriteriaApiRepresentation?,
        @Query("history_item_needed") includeHistory: Boolean,
        @Query("limit") limit: Int,
        @Query("mark_as_read") markAsRead: Boolean?,
        @Query("after") after: String?,
        @Query("before") before: String?
    ): Call<ApiSuccessRepresentation<List<ThreadApiRepresentation>, ThreadAdditionalDataApiRepresentation>>

}
