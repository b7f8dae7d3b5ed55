/*
 * Converts the network user representation into the app's User model, passing most fields straight
 * through in constructor order.
 */
package com.pelnono.network.apirepresentation

import core.app.data.user.User
import core.app.model.user.UserType

import java.util.concurrent.TimeUnit

/**
 * Nested parts become data objects or stay null, join seconds become milliseconds (1,700 becomes
 * 1,700,000), and titleStyle maps to the first UserType with that apiValue, else null.
 */
fun UserApiRepresentation.toData(): User = User(
    userId,
    username,
    accessToken?.toData(),
    allowToBeFollowed,
    activeThreads,
    commentsPerDay,
    commentCount,
    canAccessInbox,
    canChangeEmail,
    canChangePassword,
    canIgnore,
    canMessage,
    description,
    email,
    0,
    followable,
    followed,
    iconDetailUrl,
    iconListUrl,
    ignored,
    joinedDateInSeconds * TimeUnit.SECONDS.toMillis(1L),
    likesReceived,
    messageable,
    pepperUrl,
    shouldSendGoogleTokenWhenUpdatingPasswordOrEmail,
    statistics?.toData(),
    status,
    threads,
    title,
    UserType.values().firstOrNull { it.apiValue == titleStyle },
    userTypeIconUrl,
    userTypeExpiredIconUrl,
    profileUserTypeBanner?.toData(),
    threadUserTypeBanner?.toData(),
    device?.toData()
)
