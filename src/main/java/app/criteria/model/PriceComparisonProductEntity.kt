package app.criteria.model

/**
 * sortValue is a String, so entries sort lexicographically. For example, "10" comes before "9".
 */
data class PriceComparisonProductEntity(
    val id: String,
    val bannerHash: String,

    /** This is used to sort the entries */
    val sortValue: String,
    val text1: String,
    val text2: String,
    val text3: String?,

    val smartphoneImageUri: String?,
    val tabletImageUri: String?,

    val productClickedTrackingPixelUrl: String?,

    val destinationHash: String
)
