/*
 * Carries an optional sort tab and optional IDs; only tab must be passed, though it may be null.
 */
package app.feed.model

data class ThreadListAnalyticsEventParameters(
    val tab: FeedSort?,
    val threadTypeId: Long? = null,
    val eventId: Long? = null,
    val groupId: Long? = null,
    val merchantId: Long? = null,
    val userId: Long? = null
)
