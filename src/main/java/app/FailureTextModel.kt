@file:JvmName("FailureTextModel")

package app

import app.model.Failure
import app.ui.display.StringLiteral
import app.ui.display.StringResource
import app.ui.display.TextModel
import com.tippingcanoe.mydealz.R

/** A plain text, such as a thread title, as a text model. */
fun String.toTextModel(): TextModel = StringLiteral(this)

/**
 * The text that tells the user of a failure: the server's own message where the failure carries
 * one, otherwise the app's text for that kind of failure.
 */
fun Failure.toTextModel(): TextModel = when (this) {
    is Failure.LookupError -> StringLiteral(message)
    is Failure.MessageError -> StringLiteral(message)
    is Failure.ValidationError -> StringLiteral(validation)
    is Failure.NotAuthenticatedErrorOrInvalidToken ->
        message?.let(::StringLiteral) ?: StringResource(R.string.empty_description_not_logged_in)
    is Failure.UserSuspendedError ->
        message?.let(::StringLiteral) ?: StringResource(R.string.empty_description_user_suspended)
    is Failure.UserBannedError ->
        message?.let(::StringLiteral) ?: StringResource(R.string.empty_description_user_banned)
    is Failure.UserDeletedError ->
        message?.let(::StringLiteral) ?: StringResource(R.string.empty_description_user_deleted)
    Failure.NetworkConnection, Failure.UnknownHostFailure -> StringResource(R.string.generic_networking_error)
    Failure.TimeoutFailure -> StringResource(R.string.empty_description_socket_timeout_error)
    Failure.ServerFailure, Failure.GatewayFailure, Failure.ServiceUnavailableFailure,
    Failure.MaintenanceFailure -> StringResource(R.string.empty_description_server_error)
    else -> StringResource(R.string.empty_description_unknown_error)
}
