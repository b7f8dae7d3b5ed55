/*
 * Aggregates a user's deal and comment statistics, mixing Double averages and percentages with Int
 * counts.
 */
package app.feed.model

data class UserStatistics(
    val averageDealTemp: Double,
    val commentsOnDiscussions: Int,
    val commentCount: Int,
    val dealCount: Int,
    val followerCount: Int,
    val hottestDealTemp: Int,
    val likeCount: Int,
    val numberOfDiscussions: Int,
    val percentageOfHotDeals: Double,
    val totalDealComments: Int
)
