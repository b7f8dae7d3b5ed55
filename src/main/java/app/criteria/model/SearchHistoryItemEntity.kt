/*
 * Records one search history entry with its time in milliseconds, the hashes of what it displays
 * and where it leads, and an optional analytics event hash fired on click.
 */
package app.criteria.model

data class SearchHistoryItemEntity(
    @JvmField val historyItemId: String,

    @JvmField val dateInMillis: Long,

    @JvmField val displayHash: String,

    @JvmField val destinationHash: String,

    @JvmField val onClickAnalyticsEventHash: String?,
) {
    /**
     * Prints historyItemId under the shorter label "id", so log output differs from the property
     * name.
     */
    override fun toString(): String = buildString {
        append("SearchHistoryItemEntity(")
        append("id=$historyItemId")
        append(", dateInMillis=$dateInMillis")
        append(", displayHash=$displayHash")
        append(", destinationHash=$destinationHash")
        append(", onClickAnalyticsEventHash=$onClickAnalyticsEventHash")
        append(")")
    }
}
