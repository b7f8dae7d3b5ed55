/*
 * Sealed base for span kinds, letting a when over SpanInfo be exhaustive.
 */
package app.feed.model

sealed class SpanInfo
