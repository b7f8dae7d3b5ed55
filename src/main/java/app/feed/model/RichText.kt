/*
 * Pairs plain text with a list of span descriptions.
 */
package app.feed.model

data class RichText(val text: String, val spanInfo: List<SpanInfo>)
