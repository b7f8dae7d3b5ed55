package app.threads

/**
 * A list screen that reports where its list stands and can go back to its top, for example when
 * its tab is selected again.
 */
interface SelectionState {
    /** True while only the first item is in view. */
    fun hasSelection(): Boolean

    /** True while the first item is fully in view. */
    fun isEnabled2(): Boolean

    /** Scrolls the list back to its first item. */
    fun clearSelection()
}
