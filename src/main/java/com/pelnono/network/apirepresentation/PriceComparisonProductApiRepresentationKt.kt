/*
 * Maps the network product onto BannerItem, passing each field through in constructor order and
 * converting the nested destination with the same TimeSource.
 */
package com.pelnono.network.apirepresentation

import app.paging.TimeSource
import app.data.repository.ThreadRepository.pricecomparison.BannerItem

fun PriceComparisonProductApiRepresentation.toData(timeProvider: TimeSource): BannerItem =
    BannerItem(
        id,
        sortValue,
        text1,
        text2,
        text3,
        smartphoneImageUri,
        tabletImageUri,
        productClickedTrackingPixelUrl,
        destination.toData(timeProvider),
    )

/**
 * Keeps the list's order and size, and an empty list maps to an empty list.
 */
fun List<PriceComparisonProductApiRepresentation>.toData(timeProvider: TimeSource): List<BannerItem> =
    map {
        it.toData(timeProvider)
    }
