/*
 * Holds four optional text fields, each defaulting to null.
 */
package app.feed.model

data class PreFilledFields2(
    val title: String? = null,
    val description: String? = null,
    val url: String? = null,
    val code: String? = null
)
