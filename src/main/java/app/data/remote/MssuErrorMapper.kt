/*
 * Turns a sign-up-or-login error body into a domain failure. It prefers a field validation
 * message, then the body's general error message, and last the shared generic conversion.
 */
package app.data.remote

import app.model.Failure as DomainError
import com.pelnono.network.apirepresentation.MssuValidationError
import com.pelnono.network.apirepresentation.errorMessageOrNull
import app.thread.list2.ApiErrorWrapper
import app.remote.api.RemoteResponseKt

class MssuErrorMapper(private val dataStore: MssuRemoteDataStoreImpl) : (ApiErrorWrapper<MssuValidationError>) -> DomainError {
    override fun invoke(wrapper: ApiErrorWrapper<MssuValidationError>): DomainError {
        val body = wrapper.apiErrorRepresentation
        val validation = body.validation
        val message = body.errorMessageOrNull()
        return if (validation != null) {
            with(dataStore) {
                // Fields are checked in a fixed order and only the first non-null one counts: a
                // body with both email and password errors yields only the email message.
                when {
                    validation.acceptRegulation != null -> DomainError.ValidationError(validation.acceptRegulation!!.message)
                    validation.currentScreen != null -> DomainError.ValidationError(validation.currentScreen!!.message)
                    validation.email != null -> DomainError.ValidationError(validation.email!!.message)
                    validation.username != null -> DomainError.ValidationError(validation.username!!.message)
                    validation.password != null -> DomainError.ValidationError(validation.password!!.message)
                    validation.facebookToken != null -> DomainError.ValidationError(validation.facebookToken!!.message)
                    validation.googleToken != null -> DomainError.ValidationError(validation.googleToken!!.message)
                    else -> null
                }
            } ?: RemoteResponseKt.toDomainError(wrapper)
        } else with(message) {
            // Reached only when the body has no validation object at all.
            if (message != null) {
                DomainError.MessageError(message)
            } else {
                RemoteResponseKt.toDomainError(wrapper)
            }
        }
    }
}
