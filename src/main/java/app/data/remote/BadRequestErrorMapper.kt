package app.data.remote

import app.data.repository.HttpErrorKind
import app.model.Failure
import app.model.Failure.ConflictFailure
import app.model.Failure.ExpiredFailure
import app.model.Failure.LookupError.ThreadNotFound
import app.model.Failure.ForbiddenFailure
import app.remote.api.toDomainError
import app.thread.list2.ApiErrorWrapper
import com.pelnono.network.apirepresentation.errorCodeOrNull
import com.pelnono.network.apirepresentation.errorMessageOrNull
import com.pelnono.network.apirepresentation.toGenericErrorOrAppInternalError

/** Maps the API error code of a bad request to a specific [Failure], falling back to the default mapping. */
object BadRequestErrorMapper : Function1<ApiErrorWrapper<*>, Failure> {
    override fun invoke(errorWrapper: ApiErrorWrapper<*>): Failure {
        return when (errorWrapper.httpErrorStatusCode) {
            HttpErrorKind.BAD_REQUEST -> {
                when (errorWrapper.apiErrorRepresentation.errorCodeOrNull()) {
                    // Codes 20009, 20006 and 3 map to fixed failures, whatever the message says.
                    20009 -> ExpiredFailure
                    20006 -> ForbiddenFailure
                    3 -> ConflictFailure
                    // Here 20005 means a missing thread, while BadRequestFormErrorMapper maps it
                    // to EventNotFound. A missing message falls back to the default mapping.
                    20005 -> errorWrapper.apiErrorRepresentation.errorMessageOrNull()?.let { ThreadNotFound(it) } ?: errorWrapper.toDomainError()
                    // 20007 uses the generic error built from the representation.
                    20007 -> errorWrapper.apiErrorRepresentation.toGenericErrorOrAppInternalError()
                    else -> errorWrapper.toDomainError()
                }
            }
            else -> errorWrapper.toDomainError()
        }
    }

}
