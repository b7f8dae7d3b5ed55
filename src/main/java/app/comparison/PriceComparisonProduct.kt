/*
 * One price comparison entry: three text lines (the third optional), optional phone and tablet
 * image URIs, a tracking pixel URL and a destination.
 */
package app.comparison

import app.feed.model.RegulationModel

data class PriceComparisonProduct(
    val id: String,
    val text1: String,
    val text2: String,
    val text3: String?,
    val smartphoneImageUri: String?,
    val tabletImageUri: String?,
    val productClickedTrackingPixelUrl: String?,
    val destination: RegulationModel,
)
