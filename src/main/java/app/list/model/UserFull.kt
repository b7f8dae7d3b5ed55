/*
 * Holds one user's profile as an immutable value with counts, flags, optional texts and URLs, a
 * nested UserStatistics and two optional banners.
 */
package app.list.model

import app.feed.model.TitleStyle

/**
 * Generated equality compares all 26 properties, so equal userId alone does not make two instances
 * equal.
 */
data class UserFull(
    val userId: Long,
    val username: String,
    val activeThreads: Int,
    val commentsPerDay: Double,
    val commentCount: Int,
    val canIgnore: Boolean,
    val description: String?,
    val flags: Int,
    val followable: Boolean?,
    val followed: Boolean?,
    val iconDetailUrl: String?,
    val iconListUrl: String?,
    val ignored: Boolean,
    val joinedDateInMilliseconds: Long,
    val likesReceived: Int,
    val messageable: Boolean,
    val pepperUrl: String?,
    val statistics: UserStatistics,
    val status: String,
    val threads: Int,
    val title: String?,
    val titleStyle: TitleStyle?,
    val userTypeIconUrl: String?,
    val userTypeExpiredIconUrl: String?,
    val profileUserTypeBanner: UserTypeBanner?,
    val threadUserTypeBanner: UserTypeBanner?,
)
