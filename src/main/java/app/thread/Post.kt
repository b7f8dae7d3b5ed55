package app.thread

import app.deeplink.ThreadType
import app.feed.model.TitleStyle

/**
 * A thread as the lists show it. validityStart and validityEnd are epoch milliseconds; a status
 * other than "activated" ("deactivated", "moderated", ...) is shown in the row header.
 */
data class Post(
    val id: Long,
    val type: ThreadType,
    val title: String,
    val titlePrefix: String?,
    val status: String,
    val isPending: Boolean,
    val isExpired: Boolean,
    val validityStart: Long?,
    val validityEnd: Long?,
    val commentCount: Int,
    val author: Author,
    val trackingPixelUrl: String?
) {
    /**
     * userTypeIconUrl is the icon for expired threads, fallbackUserTypeIconUrl the usual one.
     */
    data class Author(
        val username: String,
        val avatarUrl: String?,
        val userTypeIconUrl: String?,
        val fallbackUserTypeIconUrl: String?,
        val titleStyle: TitleStyle
    )
}
