package app.list.model

import app.feed.model.ExplorationDefinition2

/** What a destination's type needs to open it: the ids, names and texts it points at. Every field may be absent. */
data class DestinationMetadata(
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
    val utms: DestinationUtms? = null,
    val preFilledFields: PreFilledFields? = null,
    val explorationDefinition: ExplorationDefinition2? = null
)
