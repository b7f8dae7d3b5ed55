/*
 * Holds a banner's caption, icon URL and display type.
 */
package app.list.model

data class UserTypeBanner(
    val caption: String,
    val iconUrl: String,
    val displayType: String,
)
