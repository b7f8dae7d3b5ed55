package app.criteria.model

/**
 * Information about the list of pinned threads related to a particular criteria
 */
data class CriteriaPinnedThreadEntity(
    /** hash value of corresponding CriteriaEntity */
    val criteriaHash: String,

    /** id of the pinned thread */
    val threadId: Long,

    /** the position of the thread relative to the other pinned threads for the criteria */
    val position: Int,
    val displayDateInMilliseconds: Long,
    val title: String,
    val threadUtm: String?
)
