package com.pelnono.network.apirepresentation

import app.model.Failure

/**
 * The body of an error answer: its messages and, for form errors, the validation object.
 * ApiErrorRepresentationJsonAdapterFactory reads it.
 */
class ApiErrorRepresentation<ValidationErrorT>(
    val messages: Array<ApiErrorMessage>,
    val validation: ValidationErrorT?,
)

/** The first message that has a text, or null. */
fun ApiErrorRepresentation<*>.errorMessageOrNull(): String? = messages.firstOrNull { !it.message.isNullOrEmpty() }?.message

/** The first message's code, or null. */
fun ApiErrorRepresentation<*>.errorCodeOrNull(): Int? = messages.firstOrNull { it.code != null }?.code

/** A generic lookup error with the server's text, or an unexpected failure when there is none. */
fun ApiErrorRepresentation<*>.toGenericErrorOrAppInternalError(): Failure =
    errorMessageOrNull()?.let { Failure.LookupError.Generic(it) } ?: Failure.UnexpectedFailure
