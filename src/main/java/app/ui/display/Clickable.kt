package app.ui.display

/**
 * An item that can be enabled or disabled and may have a click handler.
 */
interface Clickable {
    /**
     * Enabled does not imply clickable; getOnClick may still return null.
     */
    val isEnabled: Boolean
    
    /**
     * Returns the click handler, or null when the item has none.
     */
    fun getOnClick(): (() -> Unit)?
}
