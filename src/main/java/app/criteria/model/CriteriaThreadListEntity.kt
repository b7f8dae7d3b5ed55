package app.criteria.model

/**
 * sortValue is a String, so any ordering on it is textual: "10" before "9".
 */
data class CriteriaThreadListEntity(
    val criteriaHash: String,
    val threadId: Long,
    val sortValue: String,
    val displayDateInMilliseconds: Long,
    val threadUtm: String?,
)
