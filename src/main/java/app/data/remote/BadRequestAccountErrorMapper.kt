package app.data.remote

import app.data.repository.HttpErrorKind
import app.model.Failure
import app.model.Failure.LookupError.ThreadNotAvailable
import app.model.Failure.LookupError.ThreadNotFound
import app.remote.api.toDomainError
import app.thread.list2.ApiErrorWrapper
import com.pelnono.network.apirepresentation.errorCodeOrNull
import com.pelnono.network.apirepresentation.errorMessageOrNull
import com.pelnono.network.apirepresentation.toGenericErrorOrAppInternalError

/** Maps the API error code of a bad request to a specific [Failure], falling back to the default mapping. */
object BadRequestAccountErrorMapper : Function1<ApiErrorWrapper<*>, Failure> {
    override fun invoke(errorWrapper: ApiErrorWrapper<*>): Failure {
        // Only 400 responses get code-specific handling. Every other status uses the default
        // mapping.
        return when (errorWrapper.httpErrorStatusCode) {
            HttpErrorKind.BAD_REQUEST -> {
                when (errorWrapper.apiErrorRepresentation.errorCodeOrNull()) {
                    // ThreadNotFound needs the API message; without one the default mapping
                    // applies. Code 20001 means a merchant in BadRequestFormErrorMapper, so these
                    // mappers are not interchangeable.
                    20001 -> errorWrapper.apiErrorRepresentation.errorMessageOrNull()?.let { ThreadNotFound(it) } ?: errorWrapper.toDomainError()
                    20002 -> errorWrapper.apiErrorRepresentation.toGenericErrorOrAppInternalError()
                    20023 -> errorWrapper.apiErrorRepresentation.errorMessageOrNull()?.let { ThreadNotAvailable(it) } ?: errorWrapper.toDomainError()
                    else -> errorWrapper.toDomainError()
                }
            }
            else -> errorWrapper.toDomainError()
        }
    }

}
