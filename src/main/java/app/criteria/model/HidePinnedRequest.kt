package app.criteria.model

/**
 * A row of pinned_threads_metadata: whether the user hid a pinned thread
 */
data class HidePinnedRequest(
    /** id of the pinned thread */
    val threadId: Long,

    /** true once the user hid the pinned thread */
    val hidden: Boolean
)
