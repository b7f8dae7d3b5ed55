/*
 * Pairs a paging direction with a sort value string.
 */
package app.feed.model

data class PagingParameters(val direction: PagingDirection, val sortValue: String)
