/*
 * Fetches search suggestions. fetchRemoteSections converts the optional criteria to their API form
 * and builds a Retrofit call. It then runs the call through makeNetworkCall, which executes it,
 * validates the returned list and maps it to SearchSection objects. A response without a body goes
 * to RemoteResponseKt.toErrorResult together with moshi, and the header argument is always null,
 * so it is ignored.
 */
package app.data.remote

import app.api.mapper.SearchSuggestionsMapper
import app.api.validator.SearchSuggestionsApiResponseValidator
import app.model.Failure
import app.paging.Failure as Failed
import app.paging.Result
import app.paging.TimeSource
import app.remote.api.RemoteResponseKt
import app.search.SearchCriteria
import app.search.criteria.SearchCriteriaConverter
import app.search.suggestion.model.SearchSection
import app.search.suggestion.repository.SearchSectionRemoteDataStore
import app.thread.list2.ApiErrorWrapper
import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.isValid
import com.pelnono.network.apirepresentation.toData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import retrofit2.Call
import retrofit2.Response

/**
 * The converter, validator and mapper are used only by fetchRemoteSections. timeProvider is passed
 * to toData along with the mapper, and moshi serves only error decoding.
 */
class SearchSuggestionRemoteDataStoreImpl(
    private val retrofitService: SearchSuggestionsService,
    private val searchCriteriaMapper: SearchCriteriaConverter,
    private val searchSuggestionsApiResponseRepresentationValidator: SearchSuggestionsApiResponseValidator,
    private val searchApiRepresentationMapper: SearchSuggestionsMapper,
    private val timeProvider: TimeSource,
    private val moshi: Moshi
) : SearchSectionRemoteDataStore, RemoteDataStore {


    /**
     * Typed Nothing?, so HeaderArgT is inferred as Nothing? and the successMapper's second
     * argument is always null.
     */
    object SearchNullResponseMapper : (Response<*>) -> Nothing? {
        override fun invoke(failureResponse: Response<*>) = null
    }

    /**
     * Null criteria give a null query value, which Retrofit omits. The call is created before
     * makeNetworkCall runs it on the IO dispatcher. An invalid list gives UnexpectedFailure,
     * logged under "RemoteDataStore" rather than this logTag. prepareData makes ArgT the raw
     * suggestion list.
     */
    override suspend fun fetchRemoteSections(searchCriteriaDomain: SearchCriteria?): Result<List<SearchSection>, Failure> =
    makeNetworkCall(
        logTag = "SearchSuggestionRemoteDataStoreImpl",
        call = retrofitService.getSearchSuggestions(searchCriteriaDomain?.let { searchCriteriaMapper.convert(it) }),
        responseValidator = { list, _ -> list.isValid(searchSuggestionsApiResponseRepresentationValidator) },
        headerArgMapper = SearchNullResponseMapper,
        argMapper = ::prepareData,
        successMapper = { apiResponses, _ -> apiResponses.toData(searchApiRepresentationMapper, timeProvider) },
        failureMapper = { response -> RemoteResponseKt.toErrorResult(this, moshi, response) }
    )

    /**
     * Delegates to makeNetworkCallResult with the arguments unchanged, so the interface call and
     * fetchRemoteSections share one path.
     */
    override suspend fun <DataT, AdditionalDataT, SuccessT, ArgT, HeaderArgT> makeNetworkCall(
        logTag: String,
        call: Call<ApiSuccessRepresentation<DataT, AdditionalDataT>>,
        responseValidator: Function2<DataT, AdditionalDataT, Boolean>,
        headerArgMapper: Function1<Response<*>, HeaderArgT>,
        argMapper: Function1<Response<ApiSuccessRepresentation<DataT, AdditionalDataT>>, ArgT>,
        successMapper: Function2<ArgT, HeaderArgT, SuccessT>,
        failureMapper: Function1<Response<*>, Failed<Failure>>,
    ): Result<SuccessT, Failure> =
        makeNetworkCallResult(logTag, call, responseValidator, headerArgMapper, argMapper, successMapper, failureMapper)

    /**
     * Same mapping as the interface default: both decoding and mapping happen in
     * RemoteResponseKt.mapErrorResponse.
     */
    override fun <ErrorT> parseError(
        response: Response<*>,
        adapter: JsonAdapter<ApiErrorRepresentation<ErrorT>>,
        errorMapper: Function1<ApiErrorWrapper<ErrorT>, Failure>,
    ): Failure = RemoteResponseKt.mapErrorResponse(response, adapter, errorMapper)

}
