package app.thread.list.sponsored

/**
 * The thread an ad placed into the sponsored slot [id], with the ad's UTM string (null if blank).
 */
data class SponsoredThreadUpdate(
    val id: String,
    val threadId: Long,
    val utmString: String?
)
