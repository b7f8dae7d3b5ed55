/*
 * Runs the sign-up-or-login request and turns its outcome into a ScreenState or a domain failure.
 * fetchData first awaits a push token, then hands the call to makeNetworkCall with a validator, a
 * header mapper that returns null, the success mapper and an error parser. The success mapper
 * reads mssuApiRepresentationMapper back through this instance, so that property has to stay
 * public. Error bodies are decoded with this store's Moshi.
 */
package app.data.remote

import app.paging.Failure
import app.paging.Result
import app.teldelor.data.MssuRemoteDataStore
import app.teldelor.data.model.ScreenState
import app.model.Failure as DomainError
import app.teldelor.model.MssuRequest
import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.pelnono.network.apirepresentation.MssuValidationError
import app.auth.token.TokenSource
import app.api.mapper.MssuMapper
import com.pelnono.network.validator.MssuApiResponseRepresentationValidator
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import retrofit2.Response

class MssuRemoteDataStoreImpl(
    private val retrofitService: MssuService,
    private val mssuApiResponseRepresentationValidator: MssuApiResponseRepresentationValidator,
    val mssuApiRepresentationMapper: MssuMapper,
    private val moshi: Moshi,
    private val batchId: String?,
    private val firebaseUtilsBridge: TokenSource
) : MssuRemoteDataStore, RemoteDataStore {

    override suspend fun fetchData(request: MssuRequest): Result<ScreenState, DomainError> {
        // The token is fetched before the call is built so it can fill the firebase_instance_id
        // field.
        val firebaseInstanceId = firebaseUtilsBridge.fetchToken()
        // Arguments are positional and must follow the field order of signUpOrLogin: request.label
        // fills current_screen and request.json fills ocular_context.
        return makeNetworkCall(
            "MssuRemoteDataStoreImpl",
            retrofitService.signUpOrLogin(
                request.label,
                request.email,
                request.username,
                request.password,
                request.appleToken,
                request.facebookToken,
                request.googleToken,
                request.acceptance,
                firebaseInstanceId,
                request.json,
                batchId
            ),
            responseValidator = MssuValidationFunction(mssuApiResponseRepresentationValidator),
            headerArgMapper = MssuNoErrorMapper,
            argMapper = ::prepareData,
            successMapper = MssuDataMapper(this),
            failureMapper = ::toMssuSpecificError
        )
    }

    // Parses the error body with MSSU validation details and maps it to a domain error.
    private fun toMssuSpecificError(response: Response<*>): Failure<DomainError> {
        // A parameterized Type is needed because a plain class literal cannot describe the generic
        // error class.
        val adapter = moshi.adapter<ApiErrorRepresentation<MssuValidationError>>(
            Types.newParameterizedType(
                ApiErrorRepresentation::class.java,
                MssuValidationError::class.java
            )
        )
        return Failure(parseError(response, adapter, MssuErrorMapper(this)))
    }
}
