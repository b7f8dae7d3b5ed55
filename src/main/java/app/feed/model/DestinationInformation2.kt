/*
 * Bundles optional identifiers, names, text and web-view settings with nested exploration, UTM and
 * pre-filled values into one immutable record.
 */
package app.feed.model

/**
 * Every one of the 28 properties defaults to null, so callers name only the ones they set, and
 * equality and copy cover all of them. The String property hashCode sits beside the generated
 * hashCode() function without clashing.
 */
data class DestinationInformation2(
    val commentId: Long? = null,
    val eventId: Long? = null,
    val fieldName: String? = null,
    val fieldType: String? = null,
    val groupId: Long? = null,
    val groupName: String? = null,
    val hashCode: String? = null,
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
    val explorationDefinition: ExplorationDefinition2? = null,
    val utms: DestinationUtms2? = null,
    val preFilledFields: PreFilledFields2? = null
)
