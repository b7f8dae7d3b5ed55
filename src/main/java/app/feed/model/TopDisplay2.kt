/*
 * Holds a title, a template string and an optional image URL.
 */
package app.feed.model

data class TopDisplay2(val title: String, val imageUrl: String?, val template: String)
