/*
 * Holds the banner part of a list banner. Its id, display type and display information are
 * required, and its destination may be absent. One flat information object serves every display
 * type, so every field in it is nullable. The validity checks run before mapping decide, per type,
 * which fields must be present.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/**
 * The banner of a list banner: its display type ("regular", "icon_and_title", "price_comparison",
 * "gam"), where it leads and what each type shows.
 */
data class BannerApiRepresentation(
    @Json(name = "banner_id") val id: String,
    @Json(name = "display_type") val displayType: String,
    val destination: DestinationApiRepresentation?,
    @Json(name = "display_information") val displayInformation: DisplayInformationApiRepresentation
) {
    /**
     * The mapping reads different fields for each type. Regular uses the four image urls.
     * Icon-and-title uses backgroundColor, iconUrl, title and countdownDate, which is in seconds
     * and multiplied by 1000. Price comparison uses the information modal texts,
     * priceComparisonTitle and products.
     */
    data class DisplayInformationApiRepresentation(
        @Json(name = "background_image_smartphone_url") val backgroundImageSmartphoneUrl: String?,
        @Json(name = "background_image_tablet_url") val backgroundImageTabletUrl: String?,
        @Json(name = "foreground_image_smartphone_url") val foregroundImageSmartphoneUrl: String?,
        @Json(name = "foreground_image_tablet_url") val foregroundImageTabletUrl: String?,
        @Json(name = "icon_url") val iconUrl: String?,
        @Json(name = "background_color") val backgroundColor: String?,
        val title: String?,
        @Json(name = "title_color") val titleColor: String?,
        @Json(name = "countdown_date") val countdownDate: Long?,
        @Json(name = "ad_unit_id") val adUnitId: String?,
        @Json(name = "native_ad_format_id") val nativeAdFormatId: String?,
        @Json(name = "custom_targeting_values") val customTargetingValues: String?,
        @Json(name = "information_button_destination") val informationButtonDestination: DestinationApiRepresentation?,
        val frequency: Long?,
        @Json(name = "price_comparison_title") val priceComparisonTitle: PriceComparisonTitleApiRepresentation?,
        @Json(name = "information_modal_title") val informationModalTitle: String?,
        @Json(name = "information_modal_partner_logo_uri") val informationModalPartnerLogoUri: String?,
        @Json(name = "information_modal_content") val informationModalContent: String?,
        val products: List<PriceComparisonProductApiRepresentation>?
    )
}
