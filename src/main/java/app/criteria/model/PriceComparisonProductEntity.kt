/*
 * Describes one product shown in a banner it is linked to by bannerHash, with up to three text
 * lines, separate smartphone and tablet images, an optional click-tracking URL and a
 * destinationHash.
 */
package app.criteria.model

data class PriceComparisonProductEntity(
    @JvmField
    val id: String,
    @JvmField
    val bannerHash: String,

    /** This is used to sort the entries */
    @JvmField
    val sortValue: String,
    @JvmField
    val text1: String,
    @JvmField
    val text2: String,
    @JvmField
    val text3: String?,

    @JvmField
    val smartphoneImageUri: String?,
    @JvmField
    val tabletImageUri: String?,

    @JvmField
    val productClickedTrackingPixelUrl: String?,

    @JvmField
    val destinationHash: String
)
