package app.paging

/**
 * Wrapper class to represent operation success.
 *
 * @param SuccessT the type of the wrapped object.
 * @param value the wrapped object.
 */
data class Success<out SuccessT>(val value: SuccessT) : Result<SuccessT, Nothing>()
