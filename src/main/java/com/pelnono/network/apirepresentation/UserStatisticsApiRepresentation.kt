/*
 * Holds a user's figures as read from JSON and turns them into the app's UserStatistics model
 * through toData. Two temperatures differ in type: the average is a Double and the hottest is an
 * Int. The last key is matched exactly as written, in camel case.
 */
package com.pelnono.network.apirepresentation

import app.list.model.UserStatistics
import com.squareup.moshi.Json

/**
 * Api representation of a user's statistics; a figure the server leaves out reads as zero.
 */
data class UserStatisticsApiRepresentation(
  @Json(name = "average_deal_temp") val averageDealTemp: Double = 0.0,
  @Json(name = "comments_on_discussions") val commentsOnDiscussions: Int = 0,
  @Json(name = "comment_count") val commentCount: Int = 0,
  @Json(name = "deal_count") val dealCount: Int = 0,
  @Json(name = "follower_count") val followerCount: Int = 0,
  @Json(name = "hottest_deal_temp") val hottestDealTemp: Int = 0,
  @Json(name = "like_count") val likeCount: Int = 0,
  @Json(name = "number_of_discussions") val numberOfDiscussions: Int = 0,
  @Json(name = "percentage_of_hot_deals") val percentageOfHotDeals: Double = 0.0,
  @Json(name = "totalDealComments") val totalDealComments: Int = 0
) {
  /**
   * The ten figures are passed by position, so their order must match UserStatistics' constructor
   * parameters. Swapping two Int figures, such as dealCount and followerCount, would still
   * compile.
   */
  fun toData() = UserStatistics(averageDealTemp, commentsOnDiscussions, commentCount, dealCount, followerCount,
      hottestDealTemp, likeCount, numberOfDiscussions, percentageOfHotDeals, totalDealComments)
}
