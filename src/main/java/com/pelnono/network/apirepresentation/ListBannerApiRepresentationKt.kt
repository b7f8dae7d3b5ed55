/*
 * Validates list banners and maps them to ListBannerPosition. isValid passes only when every
 * banner is either of an unknown type or passes one type check. toData then maps each banner by
 * the first check it passes, shifts its position and drops the rest with mapNotNull. The !!
 * operators in the mapping rely on those checks having confirmed that the fields are present.
 */
@file:JvmName("ListBannerApiRepresentationKt")

package com.pelnono.network.apirepresentation

import android.graphics.Color
import app.comparison.PriceComparisonProduct
import app.comparison.TitleVariant
import app.exploration.ListBannerPosition
import app.list.model.toDomainRecord
import app.paging.TimeSource

/** Every banner of a known display type must be valid for that type; banners of unknown types are skipped. */
fun List<ListBannerApiRepresentation>.isValid() = all {
    // Any one true check is enough, so the order of the checks does not matter here. An empty list
    // is valid.
    it.isDisplayTypeUnknown() || it.isValidRegular() || it.isValidIconAndTitle() || it.isValidPriceComparison() || it.isValidGam()
}

/**
 * The banners the lists show, at 0-based positions. Ad banners (gam) are left to the ad row of the
 * list, and banners of unknown types are skipped.
 */
fun List<ListBannerApiRepresentation>.toData(timeProvider: TimeSource): List<ListBannerPosition> = mapNotNull { listBanner ->
    val banner = listBanner.banner
    val info = banner.displayInformation
    // Positions become 0-based: a banner at LIST_BANNER_MINIMAL_POSITION lands at 0, and the next
    // one at 1.
    val position = listBanner.position - ListBannerApiRepresentation.LIST_BANNER_MINIMAL_POSITION
    // Converted once and shared by the regular and icon-and-title branches. It is null when the
    // banner has no destination.
    val destination = banner.destination?.toData(timeProvider)?.toDomainRecord()
    when {
        // A missing analytics identifier becomes an empty string.
        listBanner.isValidRegular() -> ListBannerPosition.Regular(
            banner.id, position, listBanner.analyticsIdentifier.orEmpty(), destination!!, listBanner.canBeHidden,
            info.backgroundImageSmartphoneUrl, info.backgroundImageTabletUrl, info.foregroundImageSmartphoneUrl, info.foregroundImageTabletUrl
        )
        // Color.parseColor throws IllegalArgumentException for a color string it cannot parse. The
        // countdown goes from seconds to milliseconds, so 90 becomes 90000.
        listBanner.isValidIconAndTitle() -> ListBannerPosition.IconAndTitle(
            banner.id, position, listBanner.analyticsIdentifier.orEmpty(), destination!!, Color.parseColor(info.backgroundColor),
            info.backgroundImageSmartphoneUrl, info.backgroundImageTabletUrl, info.iconUrl, info.title!!,
            info.countdownDate?.let { it * 1000 }
        )
        // The two-line image title is chosen only when its own check passes; otherwise the
        // one-line title is used. This position carries no analytics identifier.
        listBanner.isValidPriceComparison() -> {
            val title = info.priceComparisonTitle!!
            val line = title.displayInformation
            ListBannerPosition.PriceComparison(
                banner.id, position, null, info.informationModalTitle!!, info.informationModalPartnerLogoUri!!, info.informationModalContent!!,
                if (title.isValidTitleTwoLinesImage()) TitleVariant.TwoLinesImage(line.line1, line.line1BoldStart, line.line1BoldLength, line.line2!!, line.imageUri!!)
                else TitleVariant.OneLine(line.line1, line.line1BoldStart, line.line1BoldLength),
                info.products!!.map { product ->
                    PriceComparisonProduct(
                        product.id, product.text1, product.text2, product.text3, product.smartphoneImageUri, product.tabletImageUri,
                        product.productClickedTrackingPixelUrl, product.destination.toData(timeProvider).toDomainRecord()
                    )
                }
            )
        }
        else -> null
    }
}
