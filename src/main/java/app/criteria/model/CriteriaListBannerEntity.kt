/*
 * Places one banner, by bannerHash, at a position in the list for a criteria, optionally bounded
 * by start and stop times in milliseconds.
 */
package app.criteria.model

data class CriteriaListBannerEntity(
    /** hash value of corresponding CriteriaEntity */
    @JvmField
    val criteriaHash: String,
    @JvmField
    val bannerHash: String,
    @JvmField
    val position: Int,
    @JvmField
    val startTimeInMilliseconds: Long?,
    @JvmField
    val stopTimeInMilliseconds: Long?,
    @JvmField
    val analyticsIdentifier: String?,
    @JvmField
    val canBeHidden: Boolean
)
