package app.criteria.model

import app.exploration.ListBannerPosition

/**
 * One row of the banners table, keyed by [hash]; the list it is shown in links it through
 * CriteriaListBannerEntity.bannerHash.
 */
data class BannerEntity(
    @JvmField val hash: String,
    @JvmField val destinationHash: String?,
    @JvmField val displayType: ListBannerPosition.DisplayType,
    @JvmField val backgroundImageSmartphoneUrl: String?,
    @JvmField val backgroundImageTabletUrl: String?,
    @JvmField val foregroundImageSmartphoneUrl: String?,
    @JvmField val foregroundImageTabletUrl: String?,
    @JvmField val iconUrl: String?,
    @JvmField val backgroundColor: Int?,
    @JvmField val title: String?,
    @JvmField val titleColor: Int?,
    @JvmField val countdownDate: Long?,
    @JvmField val frequency: Int?,
    @JvmField val adUnitId: String?,
    @JvmField val nativeAdFormatId: String?,
    @JvmField val customTargetingValues: String?,
    @JvmField val informationButtonDestinationHash: String?,
    @JvmField val priceComparisonTitleHash: String?,
    @JvmField val informationModalTitle: String?,
    @JvmField val informationModalPartnerLogoUri: String?,
    @JvmField val informationModalContent: String?,
    @JvmField val bannerShownTrackingPixelUrl: String?,
    @JvmField val productCount: Int?
)
