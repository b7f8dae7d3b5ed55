package app.criteria.model

/**
 * Banner attached to one criteria through criteriaHash; position gives its place in the list.
 */
data class CriteriaListBannerEntity(
    /** hash value of corresponding CriteriaEntity */
    val criteriaHash: String,
    val bannerHash: String,
    val position: Int,
    val startTimeInMilliseconds: Long?,
    val stopTimeInMilliseconds: Long?,
    val analyticsIdentifier: String?,
    val canBeHidden: Boolean
)
