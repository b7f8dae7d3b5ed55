package app.criteria.model

import app.comparison.TitleStyle

/**
 * Bold start and length are separate nullables; nothing here checks them against line1.
 */
data class PriceComparisonTitleEntity(
    val hash: String,
    val displayType: TitleStyle,
    val line1: String,
    val line1BoldStart: Int?,
    val line1BoldLength: Int?,
    val line2: String?,
    val imageUri: String?,
)
