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
    val trackingPixelUrl: String?,
    // The deal card's fields: temperature in degrees, the main image, merchant, price, the deal's
    // own link (dealUrl, opened by "get deal") and the thread's web link (visitUrl).
    val temperature: Double? = null,
    val imageUrl: String? = null,
    val merchantName: String? = null,
    val price: String? = null,
    val groupName: String? = null,
    val dealUrl: String? = null,
    val visitUrl: String? = null,
    val isSaved: Boolean = false,
    val canVote: Boolean = true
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
