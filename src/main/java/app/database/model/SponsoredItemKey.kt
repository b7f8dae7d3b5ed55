package app.database.model

import app.criteria.model.CriteriaSponsoredThreadEntity
import app.criteria.model.MerchantDetails
import app.criteria.model.ThreadEntity

/**
 * A criteria_sponsored_thread row joined to the thread an ad put into it, and to that thread's user
 * and merchant when their rows are stored (CriteriaSponsoredThreadDao.observeByCriteriaHash).
 */
data class SponsoredItemKey(
    @JvmField val criteriaSponsoredThreadEntity: CriteriaSponsoredThreadEntity,
    @JvmField val threadEntity: ThreadEntity?,
    @JvmField val criteriaGroupRelation: CriteriaGroupRelation?,
    @JvmField val threadGroup: MerchantDetails?,
)
