package app.criteria.model

/**
 * Display and destination are held as hashes; only onClickAnalyticsEventHash may be null.
 */
data class SearchHistoryItemEntity(
    val id: String,

    val dateInMillis: Long,

    val displayHash: String,

    val destinationHash: String,

    val onClickAnalyticsEventHash: String?,
) {
    /**
     * Same format as the generated one; new fields must be added here by hand.
     */
    override fun toString(): String = buildString {
        append("SearchHistoryItemEntity(")
        append("id=$id")
        append(", dateInMillis=$dateInMillis")
        append(", displayHash=$displayHash")
        append(", destinationHash=$destinationHash")
        append(", onClickAnalyticsEventHash=$onClickAnalyticsEventHash")
        append(")")
    }
}
