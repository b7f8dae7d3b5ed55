package app.criteria.model

import app.common.model.banner.ListBannerPosition

/**
 * One row of the banners table, keyed by [hash]; the list it is shown in links it through
 * CriteriaListBannerEntity.bannerHash.
 */
data class BannerEntity(
    val hash: String,
    val destinationHash: String?,
    val displayType: ListBannerPosition.DisplayType,
    val backgroundImageSmartphoneUrl: String?,
    val backgroundImageTabletUrl: String?,
    val foregroundImageSmartphoneUrl: String?,
    val foregroundImageTabletUrl: String?,
    val iconUrl: String?,
    val backgroundColor: Int?,
    val title: String?,
    val titleColor: Int?,
    val countdownDate: Long?,
    val frequency: Int?,
    val adUnitId: String?,
    val nativeAdFormatId: String?,
    val customTargetingValues: String?,
    val informationButtonDestinationHash: String?,
    val priceComparisonTitleHash: String?,
    val informationModalTitle: String?,
    val informationModalPartnerLogoUri: String?,
    val informationModalContent: String?,
    val bannerShownTrackingPixelUrl: String?,
    val productCount: Int?
)
