/*
 * Title content for the two layouts: both carry a first line with an optional bold span given as
 * start and length, and the two-line form adds a second line and an image URI.
 */
package app.comparison

sealed class TitleVariant {

    abstract val line1: String

    abstract val line1BoldStart: Int?

    abstract val line1BoldLength: Int?

    data class OneLine(
        override val line1: String,
        override val line1BoldStart: Int?,
        override val line1BoldLength: Int?
    ) : TitleVariant()

    data class TwoLinesImage(
        override val line1: String,
        override val line1BoldStart: Int?,
        override val line1BoldLength: Int?,
        val line2: String,
        val imageUri: String
    ) : TitleVariant()
}
