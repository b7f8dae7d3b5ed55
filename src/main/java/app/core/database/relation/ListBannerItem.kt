package app.core.database.relation

import app.criteria.model.BannerEntity
import app.criteria.model.CriteriaListBannerEntity

/**
 * A criteria_list_banners row (where a list shows a banner) with the banners row it places, as
 * BannerDao reads them joined.
 */
data class ListBannerItem(
    @JvmField val criteria: CriteriaListBannerEntity,
    @JvmField val banner: BannerEntity
)
