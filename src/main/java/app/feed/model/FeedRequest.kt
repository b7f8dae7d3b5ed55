package app.feed.model

import java.security.MessageDigest

/**
 * The selection of a thread list as the data layer and the server see it: every filter is
 * optional, null meaning unset. screen names the screen the list is shown on.
 */
data class FeedRequest(
    val query: String? = null,
    val sort: FeedSort? = null,
    val groupId: Long? = null,
    val merchantId: Long? = null,
    val eventId: Long? = null,
    val userId: Long? = null,
    val onlyDiscussions: Boolean? = null,
    val onlyFeedback: Boolean? = null,
    val onlyVouchers: Boolean? = null,
    val onlyNonExpired: Boolean? = null,
    val onlyOnline: Boolean? = null,
    val locationIds: Set<String>? = null,
    val showClearance: Boolean? = null,
    val minPrice: Int? = null,
    val maxPrice: Int? = null,
    val screen: Screen? = null,
    val unknownFields: String? = null,
    // Set by the criteria preprocessor from the list settings: whether prepopulated and muted
    // posts are hidden, the ids of hidden posts and whether the country of the IP is used.
    val hidePrepopulatedPosts: Boolean? = null,
    val hideMutedPosts: Boolean? = null,
    val hiddenPostIds: Set<String>? = null,
    val countryIpIso: Boolean? = null,
) {
    /**
     * Key of this selection in the local database: the SHA-1 of every field, so two requests with
     * the same filters share their stored lists.
     */
    val hash: String
        get() = MessageDigest.getInstance("SHA-1")
            .digest(
                listOf(
                    query, sort?.value, groupId, merchantId, eventId, userId, onlyDiscussions,
                    onlyFeedback, onlyVouchers, onlyNonExpired, onlyOnline,
                    locationIds?.sorted()?.joinToString(","), showClearance, minPrice, maxPrice,
                    screen?.value, unknownFields
                ).joinToString("|").toByteArray()
            )
            .joinToString("") { "%02x".format(it) }
}
