/*
 * Holds a reduced user summary: identity, title styling, follow flag, icons and join date.
 */
package app.feed.model

/**
 * Unlike UserFull, titleStyle and followable are non-null.
 */
data class UserLight(
    val id: Long,
    val username: String,
    val title: String?,
    val titleStyle: TitleStyle,
    val followable: Boolean,
    val status: String,
    val iconListUrl: String?,
    val iconDetailUrl: String?,
    val joinedDateInMilliseconds: Long,
    val userTypeIconUrl: String?,
    val userTypeExpiredIconUrl: String?,
    // Whether this user is the currently signed-in user.
    val isCurrentUser: Boolean
)
