package app.threads

/**
 * A screen that can go back to its start, for example to the top of its list when its tab is
 * selected again.
 */
interface Resettable {
    fun reset()
}
