package app.exploration

import app.comparison.PriceComparisonProduct
import app.comparison.TitleVariant
import app.feed.model.RegulationModel

/**
 * A list banner with the list [position] it is shown at: a regular image banner, an icon and title
 * banner with an optional countdown, or a price comparison with its products.
 */
sealed class ListBannerPosition {

    abstract val id: String
    abstract val position: Int

    fun position(): Int = position

    /** The display types of list banners, under the names the server sends. */
    enum class DisplayType(val type: String) {
        REGULAR("regular"),
        ICON_AND_TITLE("icon_and_title"),
        PRICE_COMPARISON("price_comparison"),
        GAM("gam")
    }

    data class Regular(
        override val id: String,
        override val position: Int,
        val analyticsIdentifier: String,
        val destination: RegulationModel,
        val canBeHidden: Boolean,
        val backgroundImageSmartphoneUrl: String?,
        val backgroundImageTabletUrl: String?,
        val foregroundImageSmartphoneUrl: String?,
        val foregroundImageTabletUrl: String?
    ) : ListBannerPosition()

    data class IconAndTitle(
        override val id: String,
        override val position: Int,
        val analyticsIdentifier: String,
        val destination: RegulationModel,
        val backgroundColor: Int,
        val backgroundImageSmartphoneUrl: String?,
        val backgroundImageTabletUrl: String?,
        val iconUrl: String?,
        val countdownTitle: String,
        val countdownDate: Long?
    ) : ListBannerPosition()

    data class PriceComparison(
        override val id: String,
        override val position: Int,
        val bannerShownTrackingPixelUrl: String?,
        val informationTitle: String,
        val informationLogoUri: String,
        val informationContent: String,
        val titleVariant: TitleVariant,
        val products: List<PriceComparisonProduct>
    ) : ListBannerPosition()
}
