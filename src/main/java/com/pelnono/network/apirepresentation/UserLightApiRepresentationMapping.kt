/*
 * Checks and converts light user payloads into the UserLight model.
 */
@file:JvmName("UserLightApiRepresentationKt")

package com.pelnono.network.apirepresentation

import app.list.model.UserLight
import app.feed.model.TitleStyle
import java.util.concurrent.TimeUnit

/**
 * Returns true when the title style is absent or equals some TitleStyle label; an unknown label
 * gives false, whereas toData would silently map it to null.
 */
fun UserLightApiRepresentation.isValid(): Boolean {
    return (this.titleStyle == null || TitleStyle.values().find { this.titleStyle == it.label } != null)
}

/**
 * A missing followable becomes false, and joined seconds are multiplied by 1000, so 60 becomes
 * 60,000 ms.
 */
fun UserLightApiRepresentation.toData(): UserLight {
    return UserLight(
        id = this.userId,
        username = this.username,
        title = this.title,
        titleStyle = TitleStyle
            .values()
            .find { this.titleStyle == it.label },
        followable = this.followable ?: false,
        status = this.status,
        iconListUrl = this.iconListUrl,
        iconDetailUrl = this.iconDetailUrl,
        joinedDateInMilliseconds = this.joinedDateInSeconds * TimeUnit.SECONDS.toMillis(1L),
        userTypeIconUrl = this.userTypeIconUrl,
        userTypeExpiredIconUrl = this.userTypeExpiredIconUrl
    )
}
