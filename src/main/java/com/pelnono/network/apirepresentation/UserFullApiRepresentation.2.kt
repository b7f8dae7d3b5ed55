/*
 * Converts a parsed user-profile API object into the app's UserFull model, copying most fields
 * unchanged and adjusting only the join date, title style and banners.
 */
package com.pelnono.network.apirepresentation

import app.feed.model.TitleStyle
import app.list.model.UserFull
import java.util.concurrent.TimeUnit

fun UserFullApiRepresentation.toData(): UserFull {
    // The join time goes from seconds to milliseconds, e.g. 1,500 becomes 1,500,000; titleStyle
    // becomes the first TitleStyle whose label equals the raw string, or null when none matches;
    // banners stay null when absent; pseudoColorIndex is always 0.
    return UserFull(
        userId = userId,
        username = username,
        activeThreads = activeThreads,
        commentsPerDay = commentsPerDay,
        commentCount = commentCount,
        canIgnore = canIgnore,
        description = description,
        pseudoColorIndex = 0,
        followable = followable,
        followed = followed,
        iconDetailUrl = iconDetailUrl,
        iconListUrl = iconListUrl,
        ignored = ignored,
        joinedDateInMilliSeconds = joinedDateInSeconds * TimeUnit.SECONDS.toMillis(1),
        likesReceived = likesReceived,
        messageable = messageable,
        pepperUrl = pepperUrl,
        statistics = statistics.toData(),
        status = status,
        threads = threads,
        title = title,
        titleStyle = TitleStyle.values().firstOrNull { titleStyle == it.label },
        userTypeIconUrl = userTypeIconUrl,
        userTypeExpiredIconUrl = userTypeExpiredIconUrl,
        profileBanner = profileUserTypeBanner?.toData(),
        threadBanner = threadUserTypeBanner?.toData()
    )
}
