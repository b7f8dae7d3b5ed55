/*
 * Holds one stored set of list filters keyed by criteriaHash: a search query, a tab, optional
 * group, merchant, event and user ids, on-off filters, a price range and location data. Only the
 * hash is required, and every filter may be null.
 */
package app.criteria.model

data class CriteriaEntity(
    @JvmField val criteriaHash: String,
    @JvmField val query: String?,
    @JvmField val tab: String?,
    @JvmField val groupId: Long?,
    @JvmField val merchantId: Long?,
    @JvmField val eventId: Long?,
    @JvmField val userId: Long?,
    @JvmField val onlyDiscussions: Boolean?,
    @JvmField val onlyFeedback: Boolean?,
    @JvmField val onlyVouchers: Boolean?,
    @JvmField val onlyNonExpired: Boolean?,
    @JvmField val onlyOnline: Boolean?,
    @JvmField val locationIds: String?,
    @JvmField val showClearance: Boolean?,
    @JvmField val minPrice: Int?,
    @JvmField val maxPrice: Int?,
    @JvmField val whereabouts: String?,
    @JvmField val unknownFields: String?
)
