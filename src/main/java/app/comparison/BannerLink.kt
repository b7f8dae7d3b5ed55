package app.comparison

/**
 * The title of a price comparison banner: its layout and the lines it shows, line1 with an optional
 * bold part, and for the two-line layout a second line and an image.
 */
data class BannerLink(
    val titleStyle: TitleStyle,
    val target: BannerLinkTarget
) {
    data class BannerLinkTarget(
        val line1: String,
        val line1BoldStart: Int?,
        val line1BoldLength: Int?,
        val line2: String?,
        val imageUri: String?
    )
}
