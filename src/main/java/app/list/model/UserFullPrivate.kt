/*
 * Carries the same 26 properties as UserFull, in the same order, plus nine nullable fields
 * covering a device, an access token, email and several permission flags.
 */
package app.list.model

import app.feed.model.TitleStyle
import app.data.identification.UserAccessToken

/**
 * Unrelated to UserFull by type, so converting between them copies each shared property by name;
 * the nine extra fields are nullable without defaults, so absent ones must be passed as null.
 */
data class UserFullPrivate(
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
    val device: Device?,
    val accessToken: UserAccessToken?,
    val allowToBeFollowed: Boolean?,
    val canAccessInbox: Boolean?,
    val canChangeEmail: Boolean?,
    val canChangePassword: Boolean?,
    val canMessage: Boolean?,
    val email: String?,
    val shouldSendGoogleTokenWhenUpdatingPasswordOrEmail: Boolean?,
)
