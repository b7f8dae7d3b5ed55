package app.criteria.model

/**
 * Stored search criteria identified by hash; every filter is nullable, so null means the filter is
 * unset.
 */
data class CriteriaEntity(
    val hash: String,
    val query: String?,
    val tab: String?,
    val groupId: Long?,
    val merchantId: Long?,
    val eventId: Long?,
    val userId: Long?,
    val onlyDiscussions: Boolean?,
    val onlyFeedback: Boolean?,
    val onlyVouchers: Boolean?,
    val onlyNonExpired: Boolean?,
    val onlyOnline: Boolean?,
    val locationIds: String?,
    val showClearance: Boolean?,
    val minPrice: Int?,
    val maxPrice: Int?,
    val whereabouts: String?,
    val unknownFields: String?
)
