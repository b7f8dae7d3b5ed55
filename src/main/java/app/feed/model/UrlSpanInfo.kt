/*
 * Describes a URL span with start and end positions as a SpanInfo.
 */
package app.feed.model

data class UrlSpanInfo(val url: String, val start: Int, val end: Int) : SpanInfo()
