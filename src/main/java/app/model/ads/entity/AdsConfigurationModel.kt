package app.model.ads.entity

/**
 * The list positions that get an ad row, and whether those ads may be personalised.
 */
data class AdsConfigurationModel(
    val positions: List<Int>,
    val personalisedAdsEnabled: Boolean
)
