package app.list.model

import app.ixdetix.AppHelpers
import app.data.identification.UserAccessToken
import app.feed.model.DestinationInformation2
import app.core.feed.model.DestinationUtms2
import app.core.feed.model.Device2
import app.core.feed.model.ExplorationDefinition2
import app.feed.model.FeedRequest
import app.core.feed.model.PreFilledFields2
import app.feed.model.RegulationModel
import app.feed.model.TitleStyle
import app.core.feed.model.TopDisplay2
import app.core.feed.model.UserFullPrivate2
import app.list.model.UserTypeBanner2

/** Maps a [Destination2] to a domain [RegulationModel]. */
fun Destination2.toDomainRecord(): RegulationModel = RegulationModel(
    id = id,
    type = type,
    metadata = metadata?.run {
        // A null metadata maps to null. Inside run, bare names resolve against metadata before the
        // destination, so url below is metadata's own url.
        DestinationInformation2(
            commentId = commentId,
            eventId = eventId,
            fieldName = fieldName,
            fieldType = fieldType,
            groupId = groupId,
            groupName = groupName,
            hashCodeValue = hashCodeValue,
            merchantId = merchantId,
            query = query,
            section = section,
            tab = tab,
            threadId = threadId,
            threadTypeId = threadTypeId,
            threadUpdateId = threadUpdateId,
            url = url,
            username = username,
            userId = userId,
            additionalInfoId = additionalInfoId,
            recipient = recipient,
            subject = subject,
            body = body,
            appendDebugInfoToBody = appendDebugInfoToBody,
            webViewUrl = webViewUrl,
            webViewTitle = webViewTitle,
            webViewScreenName = webViewScreenName,
            explorationDefinition = explorationDefinition?.toDomainDefinition(),
            utms = utms?.run {
                // Null utms stay null; threadList and referrer are read from utms.
                DestinationUtms2(
                    threadList = threadList,
                    referrer = referrer
                )
            },
            preFilledFields = preFilledFields?.run {
                // Here url resolves to preFilledFields, not to metadata or the destination. A null
                // block stays null.
                PreFilledFields2(
                    title = title,
                    description = description,
                    url = url,
                    code = code
                )
            },
        )
    },
    url = url,
    path = path,
    tags = tags,
    label = label
)

/** Maps an [ExplorationDefinition] to a domain [ExplorationDefinition2]. */
fun ExplorationDefinition.toDomainDefinition(): ExplorationDefinition2 = ExplorationDefinition2(
    topDisplay = topDisplay.run {
        // topDisplay and criteria are non-null in ExplorationDefinition, so they are mapped
        // without a null check.
        TopDisplay2(
            title = title,
            imageUrl = imageUrl,
            template = template
        )
    },
    criteria = criteria.run {
        // Every criteria field is copied one to one into a FeedRequest, and none is given a
        // default.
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
            // A missing banner stays null rather than becoming an empty banner.
            UserTypeBanner2(
                caption = it.caption,
                iconUrl = it.iconUrl,
                displayType = it.displayType
            )
        },
        threadUserTypeBanner = threadUserTypeBanner?.let {
            // Mapped the same way as the profile banner.
            UserTypeBanner2(
                caption = it.caption,
                iconUrl = it.iconUrl,
                displayType = it.displayType
            )
        },
        device = device?.let { Device2(deviceId = it.deviceId) },
        accessToken = accessToken?.let {
            // The token pair is copied only when accessToken is present; otherwise the domain user
            // has no token.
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
