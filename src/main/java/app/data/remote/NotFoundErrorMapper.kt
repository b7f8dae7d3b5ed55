package app.data.remote

import app.data.repository.HttpErrorKind
import app.model.Failure
import app.model.Failure.LookupError.ThreadNotFound
import app.remote.api.toDomainError
import app.thread.list2.ApiErrorWrapper
import com.pelnono.network.apirepresentation.errorCodeOrNull
import com.pelnono.network.apirepresentation.errorMessageOrNull

/** Maps the API error code of a not-found response to a specific [Failure], falling back to the default mapping. */
object NotFoundErrorMapper : Function1<ApiErrorWrapper<*>, Failure> {
    override fun invoke(errorWrapper: ApiErrorWrapper<*>): Failure {
        return when (errorWrapper.httpErrorStatusCode) {
            // Only 404 responses are inspected. Code 20001 with a message becomes
            // ThreadNotFound; everything else uses the default mapping.
            HttpErrorKind.NOT_FOUND -> {
                when (errorWrapper.apiErrorRepresentation.errorCodeOrNull()) {
                    // ThreadNotFound carries the message, so a missing message falls back to
                    // the default mapping.
                    20001 -> errorWrapper.apiErrorRepresentation.errorMessageOrNull()?.let { ThreadNotFound(it) } ?: errorWrapper.toDomainError()
                    else -> errorWrapper.toDomainError()
                }
            }
            else -> errorWrapper.toDomainError()
        }
    }

}
