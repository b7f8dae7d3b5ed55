/*
 * Joins a top display and request criteria with a nullable section.
 */
package app.feed.model

data class ExplorationDefinition2(
    val topDisplay: TopDisplay2,
    val criteria: FeedRequest,
    val section: String?
)
