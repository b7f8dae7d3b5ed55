/*
 * Carries the same public profile fields as UserFull plus account-private data: banners, device,
 * access token, email and permission flags.
 */
package app.feed.model

import app.model.auth.AccessToken

/**
 * Repeats every UserFull field instead of wrapping one, so the two lists are kept in step by hand;
 * here titleStyle is non-null, unlike UserFull, and every private field is nullable. Being a data
 * class, equality compares all of these fields.
 */
data class UserFullPrivate(
    //user public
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
    val titleStyle: TitleStyle,
    val userTypeIconUrl: String?,
    val userTypeExpiredIconUrl: String?,
    //user private
    val profileUserTypeBanner: UserTypeBanner?,
    val threadUserTypeBanner: UserTypeBanner?,
    val device: Device?,
    val accessToken: AccessToken?,
    val allowToBeFollowed: Boolean?,
    val canAccessInbox: Boolean?,
    val canChangeEmail: Boolean?,
    val canChangePassword: Boolean?,
    val canMessage: Boolean?,
    val email: String?,
    val shouldSendGoogleTokenWhenUpdatingPasswordOrEmail: Boolean?,
)
