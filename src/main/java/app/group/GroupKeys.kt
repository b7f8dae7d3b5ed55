/*
 * forSection and forThread wrap an optional section or thread type as the right or left side of an
 * Either, and buildGroupKey turns it into a group-list key by appending fixed markers, the mode
 * value and the chosen id or value.
 */
package app.group

import app.ixdetix.AppHelpers
import app.model.group.GroupSection
import app.model.group.ThreadDisplayMode
import app.deeplink.ThreadType
import app.paging.Either

/**
 * Builds unique keys for group lists.
 */
internal object GroupKeys {
    private fun buildGroupKey(
        filter: ThreadDisplayMode,
        filterType: Either<ThreadType, GroupSection>? = null
    ): String = buildString {
        append("groupList")
        append(filter.value)
        if (filterType != null) {
            // A Left gives a thread type; any other non-null filter goes to the section branch, so
            // mode value m with thread id 5 gives groupListmthreadType5.
            val value = (filterType as? Either.Left)?.value
            if (value != null) {
                append("threadType")
                append(value.id)
            } else {
                append("section")
                append(AppHelpers.rightValueOrThrow(filterType).value)
            }
        }
    }

    fun forSection(
        list: ThreadDisplayMode,
        section: GroupSection? = null
    ): String = buildGroupKey(list, section?.let { Either.Right(it) })

    fun forThread(
        list: ThreadDisplayMode,
        threadType: ThreadType? = null
    ): String = buildGroupKey(list, threadType?.let { Either.Left(it) })
}
