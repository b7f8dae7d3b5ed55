/*
 * Attaches paging parameters to a value; out T makes the wrapper covariant.
 */
package app.feed.model

data class PagingParametersWrapper<out T>(
    val pagingParameters: PagingParameters,
    val wrappedValue: T
)
