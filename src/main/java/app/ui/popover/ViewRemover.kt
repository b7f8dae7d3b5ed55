package app.ui.popover

/**
 * Implementations decide how to remove the view. The result reports whether removal was handled.
 */
interface ViewRemover {

    /**
     * Attempts to remove the view in an animated fashion.
     *
     * @param animate true when the view should be removed with its animation, false to just remove it
     *
     * @return true when the removal was handled
     */
    fun removeWithAnimation(animate: Boolean): Boolean
}
