/*
 * Models a group as Moshi reads it. Id, name, default flag, header description, pepper url,
 * statistics and submittable thread types are required. Display order, the image urls and sections
 * may be absent.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A group as the server sends it with group=full; GroupApiRepresentationJsonAdapter reads it.
 */
@JsonClass(generateAdapter = true)
data class GroupApiRepresentation(
    @Json(name = "group_id") val id: Long,
    val name: String,
    val default: Boolean,
    @Json(name = "display_order") val displayOrder: Long?,
    @Json(name = "header_description") val headerDescription: String,
    @Json(name = "hero_banner_smartphone_url") val heroBannerSmartphoneUrl: String?,
    @Json(name = "hero_banner_tablet_url") val heroBannerTabletUrl: String?,
    @Json(name = "icon_detail_url") val iconDetailUrl: String?,
    @Json(name = "icon_list_url") val iconListUrl: String?,
    @Json(name = "pepper_url") val pepperUrl: String,
    val sections: List<String>?,
    val statistics: StatisticsApiRepresentation,
    @Json(name = "submittable_thread_types") val submittableThreadTypes: List<Long>
) {
    /**
     * Every count is nullable, so a count the server leaves out stays null rather than becoming
     * zero.
     */
    @JsonClass(generateAdapter = true)
    data class StatisticsApiRepresentation(
        @Json(name = "active_deal_count") val activeDealCount: Int?,
        @Json(name = "active_voucher_count") val activeVoucherCount: Int?,
        @Json(name = "comment_count") val commentCount: Int?,
        @Json(name = "thread_count") val threadCount: Int?
    )
}
