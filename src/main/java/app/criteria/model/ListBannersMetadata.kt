package app.criteria.model

/**
 * A row of list_banners_metadata: whether the user hid the list banner of a criteria hash, and
 * when that was stored (clean-up removes rows older than 30 days).
 */
data class ListBannersMetadata(
    @JvmField val id: String,
    @JvmField val hidden: Boolean,
    @JvmField val insertDate: Long,
)
