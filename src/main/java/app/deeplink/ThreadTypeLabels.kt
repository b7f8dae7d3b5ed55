package app.deeplink

/**
 * List ids of the stored group lists that are not keyed by display mode: GroupListSync writes the
 * groups under them and the group loaders read them back.
 */

/** The groups a thread of this type can be posted in. */
fun getThreadTypeLabel(threadType: Long): String = "postableGroupsThreadType$threadType"

/** What the posting screens ask for: the same list as [getThreadTypeLabel]. */
fun getPostableThreadLabel(threadTypeId: Long): String = getThreadTypeLabel(threadTypeId)

/** The groups of one section (1 deals, 2 discussions). */
fun getSectionLabel(section: Long): String = "groupsSection$section"
