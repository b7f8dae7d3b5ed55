/*
 * Groups a user's activity totals, nested inside UserFull and UserFullPrivate.
 */
package app.list.model

/**
 * Only averageDealTemp and percentageOfHotDeals are Double.
 */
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
    val totalDealComments: Int,
)
