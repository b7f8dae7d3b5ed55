/*
 * Converts feed-layer regulation and exploration models into the presentation Destination and
 * ExplorationDefinition types. toDestination copies the top-level fields and, when metadata is
 * present, builds DestinationInformation, handing an embedded exploration definition to
 * toPresentation. Each nested optional block (utms, pre-filled fields, exploration definition) is
 * built only when its source is non-null, so a missing block stays null rather than becoming an
 * empty object. Both are extension functions with no shared state, so they can be called in any
 * order.
 */
package app.ui.display

import app.feed.model.ExplorationDefinition2
import app.feed.model.RegulationModel
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.model.Destination
import com.pelnono.presentation.model.DestinationInformation
import com.pelnono.presentation.model.DestinationUtms
import com.pelnono.presentation.model.ExplorationDefinition
import com.pelnono.presentation.model.PreFilledFields
import com.pelnono.presentation.model.TopDisplay

/**
 * Null metadata gives a null destinationInformation, and null tags gives null preCachedUrls rather
 * than an empty array.
 */
fun RegulationModel.toDestination(): Destination {
    return Destination(
        hash = id,
        destinationType = type,
        destinationInformation = metadata?.let {
            // Scalar metadata fields are copied as they are; only the three nested values are
            // converted, and each stays null when its source is absent.
            DestinationInformation(
                commentId = it.commentId,
                eventId = it.eventId,
                fieldName = it.fieldName,
                fieldType = it.fieldType,
                groupId = it.groupId,
                groupName = it.groupName,
                hash = it.hashCode,
                merchantId = it.merchantId,
                query = it.query,
                section = it.section,
                tab = it.tab,
                threadId = it.threadId,
                threadTypeId = it.threadTypeId,
                threadUpdateId = it.threadUpdateId,
                url = it.url,
                username = it.username,
                userId = it.userId,
                additionalInfoId = it.additionalInfoId,
                recipient = it.recipient,
                subject = it.subject,
                body = it.body,
                appendDebugInfoToBody = it.appendDebugInfoToBody,
                webViewUrl = it.webViewUrl,
                webViewTitle = it.webViewTitle,
                webViewScreenName = it.webViewScreenName,
                explorationDefinition = it.explorationDefinition?.toPresentation(),
                utms = it.utms?.let { utmsApi ->
                    DestinationUtms(
                        threadList = utmsApi.threadList,
                        referrer = utmsApi.referrer
                    )
                },
                preFilledFields = it.preFilledFields?.let { preFilledFieldsApi ->
                    PreFilledFields(
                        title = preFilledFieldsApi.title,
                        description = preFilledFieldsApi.description,
                        url = preFilledFieldsApi.url,
                        code = preFilledFieldsApi.code
                    )
                }
            )
        },
        bririniaCampaignId = url,
        bririniaCampaignUrl = path,
        preCachedUrls = tags?.toTypedArray(),
        canonicalUrl = label
    )
}

/**
 * Builds TopDisplay and Criteria field by field from the source definition and carries section
 * over unchanged.
 */
fun ExplorationDefinition2.toPresentation(): ExplorationDefinition {
    return ExplorationDefinition(
        topDisplay = TopDisplay(
            title = topDisplay.title,
            imageUrl = topDisplay.imageUrl,
            template = topDisplay.template
        ),
        criteria = Criteria(
            query = criteria.query,
            tab = criteria.sort,
            groupId = criteria.groupId,
            merchantId = criteria.merchantId,
            eventId = criteria.eventId,
            userId = criteria.userId,
            onlyDiscussions = criteria.onlyDiscussions,
            onlyVouchers = criteria.onlyVouchers,
            onlyNonExpired = criteria.onlyNonExpired,
            onlyOnline = criteria.onlyOnline,
            showClearance = criteria.showClearance,
            minPrice = criteria.minPrice,
            maxPrice = criteria.maxPrice,
            // Each source screen maps to the tab at the same declaration position
            whereabouts = criteria.screen?.let { whereabouts ->
                when (whereabouts.ordinal) {
                    // The tab is chosen by the source enum's ordinal, so a screen at position 3
                    // becomes SEARCH. A null screen leaves whereabouts null, and any ordinal above
                    // 11 throws NoWhenBranchMatchedException. Inserting or reordering constants in
                    // the source enum changes the chosen tab without any error.
                    0 -> NavigationTab.HOME
                    1 -> NavigationTab.DEALS
                    2 -> NavigationTab.DISCUSSIONS
                    3 -> NavigationTab.SEARCH
                    4 -> NavigationTab.FEEDBACK
                    5 -> NavigationTab.GROUP
                    6 -> NavigationTab.USER
                    7 -> NavigationTab.MERCHANT
                    8 -> NavigationTab.EVENT
                    9 -> NavigationTab.KEYWORD_ALERTS_FEED
                    10 -> NavigationTab.USER_SAVED_THREADS
                    11 -> NavigationTab.ACCOUNT
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        ),
        section = section
    )
}
