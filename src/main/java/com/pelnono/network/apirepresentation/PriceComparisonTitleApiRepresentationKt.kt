/*
 * Checks a title and maps it to a BannerLink; isValid passes only the one-line type, or the
 * two-line image type when line2 and imageUri are both present.
 */
package com.pelnono.network.apirepresentation

import app.comparison.TitleStyle
import app.comparison.BannerLink

fun PriceComparisonTitleApiRepresentation.isValid() =
    isValidTitleOneLine() || isValidTitleTwoLinesImage()

/**
 * first throws NoSuchElementException when no TitleStyle value equals displayType, but any title
 * for which isValid is true always has a match.
 */
fun PriceComparisonTitleApiRepresentation.toData(): BannerLink =
    TitleStyle.values().first { displayType == it.value }
        .let { titleStyle ->
            BannerLink(
                titleStyle,
                displayInformation.toData(),
            )
        }

fun PriceComparisonTitleApiRepresentation.DisplayInformationApiRepresentation.toData(): BannerLink.BannerLinkTarget =
    BannerLink.BannerLinkTarget(
        line1,
        line1BoldStart,
        line1BoldLength,
        line2,
        imageUri,
    )
