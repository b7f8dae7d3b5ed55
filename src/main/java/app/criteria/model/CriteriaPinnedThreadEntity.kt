package app.criteria.model

/**
 * Information about the list of pinned threads related to a particular criteria
 */
data class CriteriaPinnedThreadEntity(
    /** hash value of corresponding CriteriaEntity */
    @JvmField
    val criteriaHash: String,

    /** id of the pinned thread */
    @JvmField
    val threadId: Long,

    /** the position of the thread relative to the other pinned threads for the criteria */
    @JvmField
    val position: Int,
    @JvmField
    val displayDateInMilliseconds: Long,
    @JvmField
    val title: String,
    @JvmField
    val threadUtm: String?
)
