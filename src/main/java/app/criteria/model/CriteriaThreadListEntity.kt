/*
 * Places one thread under a criteria hash with a string sort value, a display time and an optional
 * UTM.
 */
package app.criteria.model

data class CriteriaThreadListEntity(
    @JvmField
    val criteriaHash: String,
    @JvmField
    val threadId: Long,
    @JvmField
    val sortValue: String,
    @JvmField
    val displayDateInMilliseconds: Long,
    @JvmField
    val threadUtm: String?,
)
