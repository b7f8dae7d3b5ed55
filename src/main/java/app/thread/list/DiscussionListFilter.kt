package app.thread.list

/**
 * The group the discussion list was last filtered by; both null when no group is chosen.
 */
data class DiscussionListFilter(
    val groupId: Long?,
    val groupName: String?
)
