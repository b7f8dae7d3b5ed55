package com.pelnono.network.apirepresentation

import app.comparison.TitleStyle
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PriceComparisonTitleApiRepresentation(
    @Json(name = "display_type")
    val displayType: String,
    @Json(name = "display_information")
    val displayInformation: DisplayInformationApiRepresentation,
) {

    /**
     * displayType must be "title_one_line" and must also match one of the first two TitleStyle
     * entries. Reordering that enum changes which titles pass.
     */
    fun isValidTitleOneLine() = displayType == "title_one_line" && TitleStyle.values().take(2).any { displayType == it.value }
    /**
     * Besides the style check, this layout needs both line2 and imageUri to be non-null.
     */
    fun isValidTitleTwoLinesImage() = displayType == "title_two_lines_image" && TitleStyle.values().take(2).any { displayType == it.value } && displayInformation.line2 != null && displayInformation.imageUri != null

    /**
     * Class holding the title information.
     *
     * @property line1 the first line of the title.
     * @property line1BoldStart the custom start index of a bold part within the first line.
     * @property line1BoldLength the length of the custom bold part within the first line.
     * @property line2 the second line of the title.
     * @property imageUri the link of the title image.
     */
    @JsonClass(generateAdapter = true)
    data class DisplayInformationApiRepresentation(
        @Json(name = "line_1")
        val line1: String,
        @Json(name = "line_1_bold_start")
        val line1BoldStart: Int?,
        @Json(name = "line_1_bold_length")
        val line1BoldLength: Int?,
        @Json(name = "line_2")
        val line2: String?,
        @Json(name = "image_uri")
        val imageUri: String?,
    )

    companion object {
        val TAG = PriceComparisonTitleApiRepresentation::class.java.simpleName
    }
}
