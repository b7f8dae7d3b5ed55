package app.core.database.model

import app.criteria.model.PriceComparisonProductEntity
import app.criteria.model.PriceComparisonTitleEntity
import app.database.details.DestinationDetails
import app.core.database.relation.ListBannerItem as BannerRow

/**
 * A stored list banner with what it links to: its destination and, for a price comparison, its
 * title and its products with their destinations (CriteriaListBannerDao reads them).
 */
data class ListBannerItem(
    val bannerRow: BannerRow,
    val destination: DestinationDetails?,
    val comparisonTitle: PriceComparisonTitleEntity?,
    val comparisonProducts: Map<PriceComparisonProductEntity, DestinationDetails?>?
)
