package app.data.remote

import app.data.repository.HttpErrorKind
import app.model.Failure
import app.model.Failure.LookupError.EventNotFound
import app.model.Failure.LookupError.GroupNotFound
import app.model.Failure.LookupError.InvalidCursorValue
import app.model.Failure.LookupError.MerchantNotFound
import app.model.Failure.LookupError.UserNotFound
import app.remote.api.toDomainError
import app.thread.list2.ApiErrorWrapper
import com.pelnono.network.apirepresentation.errorCodeOrNull
import com.pelnono.network.apirepresentation.errorMessageOrNull

/** Maps the API error code of a bad request to a specific [Failure], falling back to the default mapping. */
object BadRequestFormErrorMapper : Function1<ApiErrorWrapper<*>, Failure> {
    override fun invoke(errorWrapper: ApiErrorWrapper<*>): Failure {
        return when (errorWrapper.httpErrorStatusCode) {
            HttpErrorKind.BAD_REQUEST -> {
                // The message is read once, before matching the code, because every listed code
                // needs it; it is null when the error body has none.
                val message = errorWrapper.apiErrorRepresentation.errorMessageOrNull()
                // This `return` leaves invoke directly with the matched Failure. For example, code
                // 20019 with message "x" gives UserNotFound("x"), while 20019 with no message
                // gives the default mapping.
                return when (errorWrapper.apiErrorRepresentation.errorCodeOrNull()) {
                    20001 -> message?.let { MerchantNotFound(it) } ?: errorWrapper.toDomainError()
                    20005 -> message?.let { EventNotFound(it) } ?: errorWrapper.toDomainError()
                    20014 -> message?.let {GroupNotFound(it)} ?: errorWrapper.toDomainError()
                    20019 -> message?.let { UserNotFound(it) } ?: errorWrapper.toDomainError()
                    20033 -> message?.let { InvalidCursorValue(it) } ?: errorWrapper.toDomainError()
                    else -> errorWrapper.toDomainError()
                }
            }
            else -> errorWrapper.toDomainError()
        }
    }

}
