package app.list.model

// The rest of DomainMapper: members whose types are not in the build yet; each moves back into
// DomainMapper.kt once what it uses compiles. The argument line below is toDomainRecord's exploration in the
// other version's form (mapped by toDomainDefinition); DestinationMetadata holds the domain ExplorationDefinition2,
// which toDomainRecord passes on as it is.

import app.ixdetix.AppHelpers
import app.data.identification.UserAccessToken
import app.core.feed.model.Device2
import app.core.feed.model.ExplorationDefinition2
import app.feed.model.FeedRequest
import app.feed.model.TitleStyle
import app.core.feed.model.TopDisplay2
import app.core.feed.model.UserFullPrivate2
import app.list.model.UserTypeBanner2

/*
            explorationDefinition = explorationDefinition?.toDomainDefinition(),
*/

/** Maps an [ExplorationDefinition] to a domain [ExplorationDefinition2]. */
fun ExplorationDefinition.toDomainDefinition(): ExplorationDefinition2 = ExplorationDefinition2(
    topDisplay = topDisplay.run {
        // topDisplay is read without a null check, so it must be present; inside run, title,
        // imageUrl and template resolve to the top display's own fields before the outer
        // receiver's.
        TopDisplay2(
            title = title,
            imageUrl = imageUrl,
            template = template
        )
    },
    criteria = criteria.run {
        // Every criterion passes through unchanged, so the FeedRequest asks for exactly the query,
        // sort, date and count bounds, flags, categories and levels that the definition carries.
        FeedRequest(
            query = query,
            sort = sort,
            minDate = minDate,
            maxDate = maxDate,
            minCount = minCount,
            maxCount = maxCount,
            hasImage = hasImage,
            isFree = isFree,
            isHot = isHot,
            isExpired = isExpired,
            isOpen = isOpen,
            categoryIds = categoryIds,
            isPublic = isPublic,
            minLevel = minLevel,
            maxLevel = maxLevel,
            screen = screen,
            sortKey = sortKey
        )
    },
    section = section
)

fun UserFullPrivate.toDomainStats(): UserFullPrivate2 {
    return UserFullPrivate2(
        userId = userId,
        username = username,
        activeThreads = activeThreads,
        commentsPerDay = commentsPerDay,
        commentCount = commentCount,
        canIgnore = canIgnore,
        description = description,
        flags = flags,
        followable = followable,
        followed = followed,
        iconDetailUrl = iconDetailUrl,
        iconListUrl = iconListUrl,
        ignored = ignored,
        joinedDateInMilliseconds = joinedDateInMilliseconds,
        likesReceived = likesReceived,
        messageable = messageable,
        pepperUrl = pepperUrl,
        statistics = AppHelpers.toDomain(statistics),
        status = status,
        threads = threads,
        title = title,
        titleStyle = titleStyle ?: TitleStyle.DEFAULT,
        userTypeIconUrl = userTypeIconUrl,
        userTypeExpiredIconUrl = userTypeExpiredIconUrl,
        profileUserTypeBanner = profileUserTypeBanner?.let {
            // A banner becomes a UserTypeBanner2 only when it is present and stays null otherwise;
            // the thread banner below is mapped the same way.
            UserTypeBanner2(
                caption = it.caption,
                iconUrl = it.iconUrl,
                displayType = it.displayType
            )
        },
        threadUserTypeBanner = threadUserTypeBanner?.let {
            UserTypeBanner2(
                caption = it.caption,
                iconUrl = it.iconUrl,
                displayType = it.displayType
            )
        },
        device = device?.let { Device2(deviceId = it.deviceId) },
        accessToken = accessToken?.let {
            // Token and secret are carried over together, and the whole token is null when the
            // profile has none.
            UserAccessToken(
                token = it.token,
                tokenSecret = it.tokenSecret
            )
        },
        allowToBeFollowed = allowToBeFollowed,
        canAccessInbox = canAccessInbox,
        canChangeEmail = canChangeEmail,
        canChangePassword = canChangePassword,
        canMessage = canMessage,
        email = email,
        shouldSendGoogleTokenWhenUpdatingPasswordOrEmail = shouldSendGoogleTokenWhenUpdatingPasswordOrEmail
    )
}
