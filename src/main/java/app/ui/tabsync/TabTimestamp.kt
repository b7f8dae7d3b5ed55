/*
 * Records the tag of the page that was tapped and the tap time in milliseconds.
 */
package app.ui.tabsync

internal data class TabTimestamp(
    val tag: String,
    val timestamp: Long
)
