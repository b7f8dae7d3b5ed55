/*
 * Contract for list rows: a stable id plus a content-equality check.
 */
package app.onboarding.model

interface ListItem {

    val id: Long

    fun isSameContent(other: Any?): Boolean
}
