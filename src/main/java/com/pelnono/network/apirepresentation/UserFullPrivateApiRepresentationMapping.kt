/*
 * Converts the full private user API representation into the UserFullPrivate model. Most fields
 * are copied one to one, and each nested object is handed to its own toData mapping. Statistics is
 * always mapped, while the banners, device and access token are mapped only when present and
 * otherwise stay null.
 */
@file:JvmName("UserFullPrivateApiRepresentationKt")

package com.pelnono.network.apirepresentation

import app.list.model.UserFullPrivate
import app.feed.model.TitleStyle
import java.util.concurrent.TimeUnit

/**
 * The joined time arrives in seconds and is multiplied by 1000, so 1,700,000 s becomes
 * 1,700,000,000 ms. The title style string is matched against each TitleStyle label and becomes
 * null when no label matches, with no error raised.
 */
fun UserFullPrivateApiRepresentation.toData(): UserFullPrivate {
    return UserFullPrivate(
        userId = this.userId,
        username = this.username,
        activeThreads = this.activeThreads,
        commentsPerDay = this.commentsPerDay,
        commentCount = this.commentCount,
        canIgnore = this.canIgnore,
        description = this.description,
        flags = 1,
        followable = this.followable,
        followed = this.followed,
        iconDetailUrl = this.iconDetailUrl,
        iconListUrl = this.iconListUrl,
        ignored = this.ignored,
        joinedDateInMilliseconds = this.joinedDateInSeconds * TimeUnit.SECONDS.toMillis(1L),
        likesReceived = this.likesReceived,
        messageable = this.messageable,
        pepperUrl = this.pepperUrl,
        statistics = this.statistics.toData(),
        status = this.status,
        threads = this.threads,
        title = this.title,
        titleStyle = TitleStyle
            .values()
            .find { this.titleStyle == it.label },
        userTypeIconUrl = this.userTypeIconUrl,
        userTypeExpiredIconUrl = this.userTypeExpiredIconUrl,
        profileUserTypeBanner = this.profileUserTypeBanner?.toData(),
        threadUserTypeBanner = this.threadUserTypeBanner?.toData(),
        device = this.device?.toData(),
        accessToken = this.accessToken?.toData(),
        allowToBeFollowed = this.allowToBeFollowed,
        canAccessInbox = this.canAccessInbox,
        canChangeEmail = this.canChangeEmail,
        canChangePassword = this.canChangePassword,
        canMessage = this.canMessage,
        email = this.email,
        shouldSendGoogleTokenWhenUpdatingPasswordOrEmail = this.shouldSendGoogleTokenWhenUpdatingPasswordOrEmail
    )
}
