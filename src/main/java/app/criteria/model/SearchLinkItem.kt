package app.criteria.model

/**
 * A row of the search_section_item table: a suggestion item with the hashes of its display and
 * destination rows and, when it has one, of its click event.
 */
data class SearchLinkItem(
    @JvmField val id: String,
    @JvmField val displayHash: String,
    @JvmField val destinationHash: String,
    @JvmField val onClickAnalyticsEvent: String?
)
