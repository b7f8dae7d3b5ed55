package com.pelnono.network.apirepresentation

import app.list.model.UserTypeBanner
import com.squareup.moshi.Json

/**
 * Api representation of a user type banner shown on the profile or above the user's threads.
 */
data class UserTypeBannerApiRepresentation(
  @Json(name = "caption") val caption: String,
  @Json(name = "icon_url") val iconUrl: String,
  @Json(name = "display_type") val displayType: String
) {
  fun toData() = UserTypeBanner(caption, iconUrl, displayType)
}
