/*
 * Describes a styled title with a required first line, an optional second line and image, and an
 * optional bold span in line one.
 */
package app.criteria.model

import app.comparison.TitleStyle

/**
 * The bold span is given by start and length, and either may be null.
 */
data class PriceComparisonTitleEntity(
    @JvmField
    val hash: String,
    @JvmField
    val displayType: TitleStyle,
    @JvmField
    val line1: String,
    @JvmField
    val line1BoldStart: Int?,
    @JvmField
    val line1BoldLength: Int?,
    @JvmField
    val line2: String?,
    @JvmField
    val imageUri: String?,
)
