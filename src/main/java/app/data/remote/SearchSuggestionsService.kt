/*
 * Declares a Retrofit GET on search/suggestions that sends the criteria, marked @AsJson, in the
 * "criteria" query parameter; Retrofit omits it when null. A Call is returned rather than a
 * suspend result, so the caller executes it. makeNetworkCallResult does this on the IO dispatcher.
 */
package app.data.remote

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.SearchCriteriaApiRepresentation
import com.pelnono.network.apirepresentation.SearchSuggestionsApiRepresentation
import com.pelnono.network.retrofit.AsJson
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface SearchSuggestionsService {
    /**
     * Each request carries this fixed header, and the body declares no additional data (Void?).
     */
    @GET("search/suggestions")
    @Headers("Pepper-JSON-Format: message=with_code")
    fun getSearchSuggestions(
        @Query("criteria") @AsJson criteria: SearchCriteriaApiRepresentation?,
    ): Call<ApiSuccessRepresentation<List<SearchSuggestionsApiRepresentation>, Void?>>
}
