/*
 * Two paging directions; END is declared first, so its ordinal is 0.
 */
package app.feed.model

enum class PagingDirection { END, START }
