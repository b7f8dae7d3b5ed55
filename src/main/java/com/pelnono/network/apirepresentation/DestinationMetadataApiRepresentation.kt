package com.pelnono.network.apirepresentation

import app.feed.model.ExplorationDefinition2
import app.feed.model.TopDisplay2
import app.list.model.DestinationMetadata
import app.list.model.DestinationUtms
import com.squareup.moshi.JsonClass

/**
 * The "metadata" object of a destination: what its type needs to open it (ids, names, texts), under
 * the snake_case names of the destinations row's columns; the utms, the pre-filled fields and the
 * exploration definition (section, top display and criteria) come as nested objects. Every field
 * may be absent.
 */
@JsonClass(generateAdapter = true)
data class DestinationMetadataApiRepresentation(
    val commentId: Long? = null,
    val eventId: Long? = null,
    val fieldName: String? = null,
    val fieldType: String? = null,
    val groupId: Long? = null,
    val groupName: String? = null,
    val hashCodeValue: String? = null,
    val merchantId: Long? = null,
    val query: String? = null,
    val section: String? = null,
    val tab: String? = null,
    val threadId: Long? = null,
    val threadTypeId: Long? = null,
    val threadUpdateId: Long? = null,
    val url: String? = null,
    val username: String? = null,
    val userId: Long? = null,
    val additionalInfoId: Long? = null,
    val recipient: String? = null,
    val subject: String? = null,
    val body: String? = null,
    val appendDebugInfoToBody: Boolean? = null,
    val webViewUrl: String? = null,
    val webViewTitle: String? = null,
    val webViewScreenName: String? = null,
    val utmThreadList: String? = null,
    val utmReferrer: String? = null,
    val preFilledFields: PreFilledFieldsApiRepresentation? = null,
    val explorationSection: String? = null,
    val topDisplayTitle: String? = null,
    val topDisplayImageUrl: String? = null,
    val topDisplayTemplate: String? = null,
    val criteria: CriteriaApiRepresentation? = null
)

/** An exploration needs its top display's title and template and its criteria; without them it is left out. */
fun DestinationMetadataApiRepresentation.toData(): DestinationMetadata = DestinationMetadata(
    commentId, eventId, fieldName, fieldType, groupId, groupName, hashCodeValue, merchantId, query, section, tab,
    threadId, threadTypeId, threadUpdateId, url, username, userId, additionalInfoId, recipient, subject, body,
    appendDebugInfoToBody, webViewUrl, webViewTitle, webViewScreenName,
    utms = if (utmThreadList != null || utmReferrer != null) DestinationUtms(utmThreadList, utmReferrer) else null,
    preFilledFields = preFilledFields?.toData(),
    explorationDefinition = if (topDisplayTitle != null && topDisplayTemplate != null && criteria != null) {
        ExplorationDefinition2(TopDisplay2(topDisplayTitle, topDisplayImageUrl, topDisplayTemplate), criteria.toData(), explorationSection)
    } else null
)
