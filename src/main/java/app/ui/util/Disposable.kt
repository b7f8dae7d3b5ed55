package app.ui.util

/**
 * Signals that the resources associated
 * with this class have to be disposed (removed).
 */
interface Disposable {

    /**
     * Removes the held resources, e.g. registered observers.
     */
    fun remove()
}
