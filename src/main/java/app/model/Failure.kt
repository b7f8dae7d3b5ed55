/*
 * Models every failure kind as one sealed hierarchy: cases without a payload are singleton
 * objects, cases with text are data classes, and lookup misses sit in a nested sealed LookupError
 * whose cases all carry a non-null message. The two predicates classify a value purely by its
 * runtime type, so any payload is ignored.
 */
package app.model

// The purpose of this class is to have one collection of types for failure classes.
sealed class Failure {
    /**
     * Matches five of the eight LookupError cases; Generic, ThreadNotFound and ThreadNotAvailable
     * give false, as does every case outside LookupError.
     */
    fun isResourceError() = this is LookupError.MerchantNotFound ||
        this is LookupError.EventNotFound ||
        this is LookupError.GroupNotFound ||
        this is LookupError.UserNotFound ||
        this is LookupError.InvalidCursorValue

    /**
     * Checks four data classes and two objects by type alone, so a null message still matches;
     * UnauthorizedFailure and ForbiddenFailure give false here.
     */
    fun isAuthError() = this is NotAuthenticatedErrorOrInvalidToken ||
        this is UserSuspendedError ||
        this is UserBannedError ||
        this is UserDeletedError ||
        this is NoDataFailure ||
        this is EmptyFailure

    object NetworkConnection : Failure()
    object ServerFailure : Failure()
    object TimeoutFailure : Failure()
    object UnknownHostFailure : Failure()
    object SslFailure : Failure()
    object ParseFailure : Failure()
    object CancelledFailure : Failure()
    object RateLimitFailure : Failure()
    object MaintenanceFailure : Failure()
    object ConflictFailure : Failure()
    object PayloadTooLargeFailure : Failure()
    object UnsupportedVersionFailure : Failure()
    object BadRequestFailure : Failure()
    object MethodNotAllowedFailure : Failure()
    object ServiceUnavailableFailure : Failure()
    object GatewayFailure : Failure()
    object DatabaseFailure : Failure()
    object CacheFailure : Failure()
    object StorageFailure : Failure()
    object EmptyFailure : Failure()

    // Auth resources
    object NoDataFailure : Failure()

    // Failures named by the data stores, the remote mapping and the use cases.
    object UnauthorizedFailure : Failure()
    object UnknownFailure : Failure()
    object UnexpectedFailure : Failure()
    object NotFoundFailure : Failure()
    object ForbiddenFailure : Failure()
    object ExpiredFailure : Failure()
    object PermissionFailure : Failure()
    object StaleFailure : Failure()
    object QuotaFailure : Failure()
    object InvalidInputFailure : Failure()
    object DuplicateFailure : Failure()

    /**
     * Equality compares the message, so two suspensions with different texts are unequal even
     * though isAuthError treats both the same.
     */
    data class UserSuspendedError(val message: String?) : Failure()

    data class UserBannedError(val message: String?) : Failure()

    data class UserDeletedError(val message: String?) : Failure()

    /**
     * Being sealed, a when over LookupError is exhaustive, and every case must supply a non-null
     * message.
     */
    sealed class LookupError : Failure() {
        abstract val message: String

        data class Generic(override val message: String) : LookupError()
        data class ThreadNotFound(override val message: String) : LookupError()
        data class ThreadNotAvailable(override val message: String) : LookupError()
        data class MerchantNotFound(override val message: String) : LookupError()
        data class EventNotFound(override val message: String) : LookupError()
        data class GroupNotFound(override val message: String) : LookupError()
        data class UserNotFound(override val message: String) : LookupError()
        data class InvalidCursorValue(override val message: String) : LookupError()
    }

    data class NotAuthenticatedErrorOrInvalidToken(val message: String?) : Failure()
    /**
     * Unlike the auth cases, the text here is non-null and is held under the name validation.
     */
    data class ValidationError(val validation: String) : Failure()
    data class MessageError(val message: String) : Failure()
}
