/*
 * Lists HTTP error kinds, with catch-all entries for unknown client and server errors.
 */
package app.data.repository

enum class HttpErrorKind {
    UNKNOWN_CLIENT_ERROR,

    BAD_REQUEST,
    UNAUTHORIZED,
    NOT_FOUND,
    METHOD_NOT_ALLOWED,

    UNKNOWN_SERVER_ERROR,

    INTERNAL_SERVER_ERROR,
    SERVICE_UNAVAILABLE;

    companion object
}
