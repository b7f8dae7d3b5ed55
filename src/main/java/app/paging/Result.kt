package app.paging

/**
 * Generic representation for an operation result; a generic alternative to a nullable (or optional)
 * type.
 *
 * @param SuccessT the success type of this result
 * @param FailureT the failure type of this result
 */
sealed class Result<out SuccessT, out FailureT>
