/*
 * Shared network-call plumbing as an interface with default methods. An implementer gets
 * makeNetworkCall, which forwards to makeNetworkCallResult, plus helpers shaped to fill its
 * arguments: prepareData fits the argMapper slot and mapError the failureMapper slot.
 */
package app.data.remote

import app.model.Failure
import app.paging.Failure as Failed
import app.paging.Result
import app.thread.list2.ApiErrorWrapper
import app.remote.api.RemoteResponseKt
import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import retrofit2.Call
import retrofit2.Response

interface RemoteDataStore {

    /**
     * The type parameters chain as follows. The body gives DataT and AdditionalDataT, which the
     * validator checks first; a false result yields UnexpectedFailure. argMapper then turns the
     * response into ArgT, headerArgMapper turns it into HeaderArgT, and successMapper combines the
     * two into SuccessT. A null body skips all of these and goes to failureMapper.
     */
    suspend fun <DataT, AdditionalDataT, SuccessT, ArgT, HeaderArgT>
            makeNetworkCall(
        logTag: String,
        call: Call<ApiSuccessRepresentation<DataT, AdditionalDataT>>,
        responseValidator: Function2<@ParameterName(name = "data") DataT, @ParameterName(name = "additionalData") AdditionalDataT, Boolean>,
        headerArgMapper: Function1<@ParameterName(name = "response") Response<*>, HeaderArgT>,
        argMapper: Function1<@ParameterName(name = "response") Response<ApiSuccessRepresentation<DataT, AdditionalDataT>>, ArgT>,
        successMapper: Function2<@ParameterName(name = "data") ArgT, @ParameterName(name = "headerArg") HeaderArgT, SuccessT>,
        failureMapper: Function1<Response<*>, Failed<Failure>>,
    ): Result<SuccessT, Failure> =
        makeNetworkCallResult(logTag, call, responseValidator, headerArgMapper, argMapper, successMapper, failureMapper)

    /**
     * Both decoding the error body with adapter and mapping it with errorMapper happen in
     * RemoteResponseKt.mapErrorResponse. ErrorT ties the adapter's payload type to the wrapper
     * that the mapper receives.
     */
    fun <ErrorT> parseError(
        response: Response<*>,
        adapter: JsonAdapter<ApiErrorRepresentation<ErrorT>>,
        errorMapper: Function1<@ParameterName(name = "errorWrapper") ApiErrorWrapper<ErrorT>, Failure>,
    ): Failure = RemoteResponseKt.mapErrorResponse(response, adapter, errorMapper)

    /** The Failure of an error response, by the generic mapping ([DefaultErrorMapper]). */
    fun mapError(moshi: Moshi, response: Response<*>): Failed<Failure> {
        // The adapter is built for ApiErrorRepresentation<Void>, so the error payload is not
        // decoded into a type. It is requested from moshi on every call.
        val adapter: JsonAdapter<ApiErrorRepresentation<Void>> =
            moshi.adapter(Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java))
        return Failed(parseError(response, adapter, DefaultErrorMapper))
    }

    /** The data of a validated success body. */
    @Suppress("UNCHECKED_CAST")
    fun <DataT, AdditionalDataT> prepareData(response: Response<ApiSuccessRepresentation<DataT, AdditionalDataT>>): DataT =
        RemoteResponseKt.extractData(response) as DataT

}
