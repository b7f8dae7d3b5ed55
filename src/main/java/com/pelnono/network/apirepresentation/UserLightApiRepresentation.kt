/*
 * Holds a light user profile as parsed from JSON, with each Json name giving the snake_case key
 * for its property.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Non-null types make user_id, username, joined and status required, while every other key may be
 * absent or null.
 */
@JsonClass(generateAdapter = true)
data class UserLightApiRepresentation(
    @Json(name = "user_id") val userId: Long,
    @Json(name = "username") val username: String,
    @Json(name = "followable") val followable: Boolean?,
    @Json(name = "icon_detail_url") val iconDetailUrl: String?,
    @Json(name = "icon_list_url") val iconListUrl: String?,
    @Json(name = "joined") val joinedDateInSeconds: Long,
    @Json(name = "status") val status: String,
    @Json(name = "title") val title: String?,
    @Json(name = "title_style") val titleStyle: String?,
    @Json(name = "user_type_icon_url") val userTypeIconUrl: String?,
    @Json(name = "user_type_expired_icon_url") val userTypeExpiredIconUrl: String?,
)
