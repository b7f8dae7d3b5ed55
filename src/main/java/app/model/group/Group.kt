package app.model.group

/**
 * A group as the group screens show it: its name, list icon, the sections it has threads in and
 * how many threads it holds.
 */
data class Group(
    val id: Long,
    val name: String,
    val imageUrl: String?,
    val sections: Set<GroupSection>,
    val threadCount: Int
)
