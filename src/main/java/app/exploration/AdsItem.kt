package app.exploration

/**
 * An ad row of a thread list; [id] is stable for its position, so the row keeps its list id.
 */
data class AdsItem(
    val id: String,
    val personalisedAdsEnabled: Boolean
)
