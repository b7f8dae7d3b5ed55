package app.core.network

/**
 * True for a 4xx status: the server refused the request as sent, so sending it again unchanged
 * gives the same answer.
 */
fun isClientErrorStatus(httpStatusCode: Int): Boolean = httpStatusCode in 400..499
