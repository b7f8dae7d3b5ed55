package app.thread.list.sponsored

/**
 * The sponsored slot [id] whose thread is fetched once its impression is recorded at [timestamp].
 */
data class FetchSponsoredThreadRequest(
    val id: String,
    val timestamp: Long
)
