package app.paging

/**
 * Wrapper class to represent operation failure.
 *
 * @param FailureT the type of the wrapped object
 * @param value the wrapped object
 */
data class Failure<out FailureT>(val value: FailureT) : Result<Nothing, FailureT>()
