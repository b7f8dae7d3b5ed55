package app.data.remote

import app.ixdetix.AppHelpers.logError
import app.ixdetix.AppHelpers.logErrorWithThrowable
import app.logging.LogDispatcher
import app.model.Failure
import app.paging.Failure as Failed
import app.paging.Result
import app.paging.Success
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.exception.InvalidDataFromApiException
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Response
import java.io.IOException

/**
 * Executes [call] on the IO dispatcher and maps its response, or any exception thrown on the way, to a [Result].
 *
 * A response without body is handed to [failureMapper]; a body rejected by [responseValidator]
 * is logged and turned into an unexpected failure.
 * The one exception not mapped is the caller's cancellation, which is thrown on.
 */
suspend fun <DataT, AdditionalDataT, SuccessT, ArgT, HeaderArgT>
        makeNetworkCallResult(
    logTag: String,
    call: Call<ApiSuccessRepresentation<DataT, AdditionalDataT>>,
    responseValidator: Function2<@ParameterName(name = "data") DataT, @ParameterName(name = "additionalData") AdditionalDataT, Boolean>,
    headerArgMapper: Function1<Response<*>, HeaderArgT>,
    argMapper: Function1<Response<ApiSuccessRepresentation<DataT, AdditionalDataT>>, ArgT>,
    successMapper: Function2<@ParameterName(name = "data") ArgT, @ParameterName(name = "headerArg") HeaderArgT, SuccessT>,
    failureMapper: Function1<Response<*>, Failed<Failure>>
): Result<SuccessT, Failure> = try {
    // execute() blocks, so it runs on the IO dispatcher and not on the caller's thread.
    val response = withContext(Dispatchers.IO) { call.execute() }
    // Retrofit returns a null body for non-2xx responses, so HTTP errors reach failureMapper.
    when (val body = response.body()) {
        null -> failureMapper(response)
        else -> when (responseValidator(
            body.data,
            body.additionalData
        )) {
            true -> Success(
                successMapper(
                    argMapper(response),
                    headerArgMapper(response)
                )
            )
            false -> {
                logError(LogDispatcher.instance, "RemoteDataStore", "makeNetworkCall() API response is not valid.")
                logErrorWithThrowable(LogDispatcher.instance, "RemoteDataStore", InvalidDataFromApiException())
                Failed(Failure.UnexpectedFailure)
            }
        }
    }
} catch (e: JsonDataException) {
    // JsonDataException is a RuntimeException. It must be caught before the RuntimeException
    // branch so it stays an unexpected failure.
    logErrorWithThrowable(LogDispatcher.instance, logTag, e)
    Failed(Failure.UnexpectedFailure)
} catch (e: JsonEncodingException) {
    // JsonEncodingException extends IOException. Catching it first keeps malformed JSON an
    // unexpected failure and not an unknown one.
    logErrorWithThrowable(LogDispatcher.instance, logTag, e)
    Failed(Failure.UnexpectedFailure)
} catch (e: IOException) {
    logErrorWithThrowable(LogDispatcher.instance, logTag, e)
    Failed(Failure.UnknownFailure)
} catch (e: CancellationException) {
    // Cancellation is a RuntimeException too; thrown on, the cancelled coroutine stops and reports
    // no failure.
    throw e
} catch (e: RuntimeException) {
    logErrorWithThrowable(LogDispatcher.instance, logTag, e)
    Failed(Failure.TimeoutFailure)
} catch (e: Exception) {
    // Only checked exceptions other than IOException reach this branch.
    logErrorWithThrowable(LogDispatcher.instance, logTag, e)
    Failed(Failure.NetworkConnection)
}
